// Stand-in for Neo Vitae's AnimaTicket: a request for an amount of essence.
package com.breakinblocks.neovitae.api.soul;

public record AnimaTicket(int amount) {
    public static AnimaTicket create(int amount) { return new AnimaTicket(amount); }
}
