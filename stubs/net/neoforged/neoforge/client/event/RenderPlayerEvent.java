// Stand-in for the loader's RenderPlayerEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderPlayerEvent<S extends EntityRenderState> extends Event {
    private final S renderState;
    private final PoseStack poseStack;
    private final SubmitNodeCollector collector;
    private final float partialTick;

    protected RenderPlayerEvent(S renderState, PoseStack poseStack, SubmitNodeCollector collector, float partialTick) {
        this.renderState = renderState;
        this.poseStack = poseStack;
        this.collector = collector;
        this.partialTick = partialTick;
    }

    public S getRenderState() {
        return renderState;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public SubmitNodeCollector getSubmitNodeCollector() {
        return collector;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public static class Pre<S extends EntityRenderState> extends RenderPlayerEvent<S> implements ICancellableEvent {
        public Pre(S renderState, PoseStack poseStack, SubmitNodeCollector collector, float partialTick) {
            super(renderState, poseStack, collector, partialTick);
        }
    }
}
