// Stand-in for NeoForge's FMLEnvironment.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The host runs the client and the server in one JVM, so this is the client unless set otherwise. */
    public static Dist dist = Dist.CLIENT;
}
