// Stand-in for the loader's NeoForgeMod: the creative flight attribute.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class NeoForgeMod {
    public static final Holder<Attribute> CREATIVE_FLIGHT = Holder.direct(new Attribute("creative_flight", 0));

    private NeoForgeMod() {
    }
}
