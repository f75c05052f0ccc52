// Stand-in for Minecraft's Player: a named living entity with a profile, a game mode, an inventory and an open menu; it attacks entities (AttackEntityEvent first) and uses them (PlayerInteractEvent.EntityInteract first); each of its ticks ends with PlayerTickEvent.Post; its bow shoots the arrows in its inventory.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    /** The menu open on top of the inventory, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /** The game mode; survival until set. */
    public GameType gameType = GameType.SURVIVAL;

    public String getScoreboardName() { return name; }

    public GameProfile getGameProfile() { return new GameProfile(getUUID(), name); }

    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public Inventory getInventory() { return inventory; }

    /** Uses entity with hand, as a right click does; a cancelled EntityInteract answers its cancellation result. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        return entity.interact(this, hand);
    }

    /** Hits target with the player's attack damage, unless AttackEntityEvent is cancelled (on the server). */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        if (level() instanceof ServerLevel level) target.hurtServer(level, level.damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Chat lines the game sent this player. */
    public final java.util.List<Component> systemMessages = new java.util.ArrayList<>();

    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    /** A tick of the player, then PlayerTickEvent.Post. */
    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** The arrows a bow shoots: the first arrow stack in the inventory; a creative player without one has a new arrow; otherwise none. */
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!weapon.is(Items.BOW)) return ItemStack.EMPTY;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(Items.ARROW)) return inventory.getItem(slot);
        }
        return isCreative() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    /** NeoForge's menu opening with extra data; only server players open menus, so the base opens none. */
    public OptionalInt openMenu(MenuProvider menu, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return OptionalInt.empty(); }

    /** Closes the open menu, which lets it release what it holds. */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
