package dev.evveto.witchery.content.entity.player_shell

/**
 * What a player shell is the body of: a sleeping shell is left lying where its player drank the
 * Brew of Sleeping.
 */
enum class ShellType {
    SLEEPING
}
