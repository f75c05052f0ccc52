package dev.evveto.witchery.content.block.ritual.ritual_event

/** Runs a ritual's command line as the server's console runs one. */
object RitualCommandExecutor {
    fun execute(cmd: String, ctx: RitualContext) {
        val server = ctx.level.server
        server.commands.performPrefixedCommand(server.createCommandSourceStack(), cmd)
    }
}
