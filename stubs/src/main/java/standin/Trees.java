// Stand-in host: turns the codecs' plain trees into JSON and NBT and back.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * Converts between the codecs' plain trees of maps, lists, booleans, numbers, strings and null and
 * either Gson JSON or NBT compounds, recursing through maps and lists and keeping key order with
 * LinkedHashMap.
 */
public final class Trees {
    private Trees() {
    }

    public static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), fromJson(e.getValue())));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(fromJson(e)));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            // Whole numbers below Integer.MAX_VALUE in size come back as Integer, so 3.0 gives 3
            // while 2.5 stays a double.
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
        }
        return p.getAsString();
    }

    public static JsonElement toJson(Object tree) {
        if (tree == null) return JsonNull.INSTANCE;
        if (tree instanceof Map<?, ?> map) {
            JsonObject obj = new JsonObject();
            map.forEach((k, v) -> obj.add((String) k, toJson(v)));
            return obj;
        }
        if (tree instanceof List<?> list) {
            JsonArray arr = new JsonArray();
            list.forEach(v -> arr.add(toJson(v)));
            return arr;
        }
        if (tree instanceof Boolean b) return new JsonPrimitive(b);
        if (tree instanceof Number n) return new JsonPrimitive(n);
        return new JsonPrimitive(tree.toString());
    }

    /** A map tree becomes a CompoundTag; other trees are stored as the plain value itself. */
    public static Object toTag(Object tree) {
        if (tree instanceof Map<?, ?> map) {
            CompoundTag tag = new CompoundTag();
            map.forEach((k, v) -> tag.putValue((String) k, toTag(v)));
            return tag;
        }
        if (tree instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(toTag(v)));
            return out;
        }
        return tree;
    }

    public static Object fromTag(Object tag) {
        if (tag instanceof CompoundTag compound) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : compound.getAllKeys()) map.put(key, fromTag(compound.get(key)));
            return map;
        }
        if (tag instanceof ListTag list) {
            List<Object> out = new ArrayList<>();
            for (Tag t : list.items()) out.add(fromTag(t));
            return out;
        }
        if (tag instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(fromTag(v)));
            return out;
        }
        return tag;
    }
}
