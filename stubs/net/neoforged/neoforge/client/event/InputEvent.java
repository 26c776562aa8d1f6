// Stand-in for the loader's InputEvent and its click event.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /**
     * Only an attack flag is kept here, while NeoForge's event also gives the hand and the key
     * mapping.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack) {
            this.attack = attack;
        }

        public boolean isAttack() {
            return attack;
        }

        public void setSwingHand(boolean value) {
            swingHand = value;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
