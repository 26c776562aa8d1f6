// Stand-in for the game's MouseButtonEvent.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {
}
