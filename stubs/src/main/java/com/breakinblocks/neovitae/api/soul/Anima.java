// Stand-in for Neo Vitae's anima: a player's store of essence (EV) that can be syphoned.
package com.breakinblocks.neovitae.api.soul;

public class Anima {
    private int currentEV;

    public int getCurrentEV() { return currentEV; }

    /** Takes up to the ticket's amount; returns what was taken. */
    public int syphon(AnimaTicket ticket) {
        int taken = Math.min(ticket.amount(), currentEV);
        currentEV -= taken;
        return taken;
    }
}
