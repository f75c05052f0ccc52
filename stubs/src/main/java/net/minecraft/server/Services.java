// Stand-in for Minecraft's Services: the server's outside services; here only the profile resolver, which knows the profiles of the players that joined (there is no session service to ask).
package net.minecraft.server;

import net.minecraft.server.players.ProfileResolver;

public record Services(ProfileResolver profileResolver) {}
