// Stand-in for Minecraft's ServerPlayer: a player joined to the server, living in a ServerLevel; moving to another level gives its client a new level and player for it, then posts PlayerChangedDimensionEvent; its client getting a copy of an entity posts StartTracking; its place, level, items and attachments are saved while it is away (savePlayerData). What would go to its client (open-screen with the menu's extra data, merchant offers, chat lines) is recorded in sentToClient.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** The link to this player's client; payloads sent to the player go through it. */
    public Connection connection;
    /** How this player breaks blocks. */
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    private int containerCounter;
    public final List<Object> sentToClient = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel level() { return (ServerLevel) super.level(); }

    @Override
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        ResourceKey<Level> from = level().dimension();
        boolean moved = super.teleportTo(level, x, y, z, relatives, yRot, xRot, setCamera);
        if (!from.equals(level.dimension())) {
            connection.client().level = new net.minecraft.client.multiplayer.ClientLevel(level.dimension());
            server.addClientCopies(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.dimension()));
        }
        return moved;
    }

    /** The player's client gets its copy of the entity, with the entity's synced attachments; then PlayerEvent.StartTracking. */
    public void startTracking(net.minecraft.world.entity.Entity entity, net.minecraft.world.entity.Entity copy) {
        connection.client().level.addEntity(copy);
        entity.syncTo(copy, null);
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(this, entity));
    }

    public MinecraftServer getServer() { return server; }

    /** What is kept of the player while it is away (the host's player data file): its place, level, what it holds and wears, and its attachments. */
    public net.minecraft.nbt.CompoundTag savePlayerData() {
        net.minecraft.world.level.storage.TagValueOutput output = net.minecraft.world.level.storage.TagValueOutput.createWithoutContext();
        saveWithoutId(output);
        output.store("Dimension", Level.RESOURCE_KEY_CODEC, level().dimension());
        net.minecraft.nbt.CompoundTag tag = output.buildResult();
        tag.put("attachments", saveAttachments());
        return tag;
    }

    /** Gives a joining player back what savePlayerData kept; it is put in the level saved, when the server has it. */
    public void loadPlayerData(net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.world.level.storage.ValueInput input = net.minecraft.world.level.storage.TagValueInput.create(tag);
        load(input);
        input.read("Dimension", Level.RESOURCE_KEY_CODEC).map(server::getLevel).ifPresent(this::setLevel);
        loadAttachments((net.minecraft.nbt.CompoundTag) tag.get("attachments"));
    }

    /** The player as a command source, at its permission level. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissions().level()); }

    /** What the player is allowed: permission level 4 as an operator (PlayerList.op), else 0. */
    public PermissionSet permissions() { return new PermissionSet(server.getPlayerList().isOp(getGameProfile()) ? 4 : 0); }

    /** Builds the menu under the next container id (1..100), makes it the open menu and sends its screen with the extra data. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        sentToClient.add(new OpenScreen(containerCounter, menu.getType(), provider.getDisplayName(), extraData.toByteArray()));
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {
        sentToClient.add(new MerchantOffersSent(containerId, offers, villagerLevel, villagerXp, showProgress, canRestock));
    }

    @Override
    public void sendSystemMessage(Component message) {
        super.sendSystemMessage(message);
        sentToClient.add(new SystemMessage(message));
    }

    /** A chat line from the game. */
    public record SystemMessage(Component message) {}

    /** NeoForge's open-screen packet: the menu's type, title and extra data. */
    public record OpenScreen(int containerId, MenuType<?> type, Component title, byte[] extraData) {}

    public record MerchantOffersSent(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {}
}
