// Stand-in for Guard Villagers' entity types: the guard's type, bound only when that mod registers it.
package tallestegg.guardvillagers;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import tallestegg.guardvillagers.common.entities.Guard;

public final class GuardEntityType {
    public static final DeferredHolder<EntityType<?>, EntityType<Guard>> GUARD =
        DeferredHolder.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("guardvillagers", "guard"));

    private GuardEntityType() {}
}
