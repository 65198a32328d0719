// Stand-in for NeoForge's FluidType: the kind of fluid an entity is in (here only water).
package net.neoforged.neoforge.fluids;

public class FluidType {
}
