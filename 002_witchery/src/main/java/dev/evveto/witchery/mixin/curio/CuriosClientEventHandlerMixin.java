/*
 * Targets the Curios event handler with remapping off and declares no members, so it changes
 * nothing.
 */
package dev.evveto.witchery.mixin.curio;

import org.spongepowered.asm.mixin.Mixin;

import top.theillusivec4.curios.common.event.CuriosEventHandler;

@Mixin(value = CuriosEventHandler.class, remap = false)
public class CuriosClientEventHandlerMixin {

}
