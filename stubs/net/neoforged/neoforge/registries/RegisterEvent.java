// Stand-in for the loader's RegisterEvent: posted on the mod bus when registries fill.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
