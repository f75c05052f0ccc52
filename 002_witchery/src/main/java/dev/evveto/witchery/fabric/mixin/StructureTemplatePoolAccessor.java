/*
 * Mixin accessor that gives read and replace access to two list fields of class_3785:
 * rawTemplates, which pairs class_3784 entries with integers, and templates, which holds
 * class_3784 entries alone. Callers cast a class_3785 instance to this interface to use it.
 */
package dev.evveto.witchery.fabric.mixin;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_3784;
import net.minecraft.class_3785;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3785.class)
public interface StructureTemplatePoolAccessor {
    @Accessor("rawTemplates")
    List<Pair<class_3784, Integer>> getRawTemplates();

    @Mutable
    @Final
    @Accessor("rawTemplates")
    void setRawTemplates(List<Pair<class_3784, Integer>> newRawTemplates);


    @Accessor("templates")
    ObjectArrayList<class_3784> getTemplates();

    /**
     * Each field has its own setter, and nothing here keeps templates in step with rawTemplates
     * when either one is replaced.
     */
    @Mutable
    @Final
    @Accessor("templates")
    void setTemplates(ObjectArrayList<class_3784> newTemplates);
}
