// Stand-in for Brigadier's Message: text a command error or suggestion carries (chat components are messages).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
