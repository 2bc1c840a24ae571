package io.obrilin.slimecore.command;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * A command run by the {@link CommandManager}, either its main command or one of its sub-commands.
 */
public abstract class sCommand {

    private final boolean noConsole;
    private final List<String> names;

    /**
     * @param noConsole true when the console may not run the command.
     * @param hasArgs whether the command takes arguments after its name.
     * @param names the names the command answers to.
     */
    protected sCommand(boolean noConsole, boolean hasArgs, String... names) {
        this.noConsole = noConsole;
        this.names = Arrays.asList(names);
    }

    /**
     * @param args the arguments as typed; for a sub-command args[0] is its name.
     */
    protected abstract void runCommand(CommandSender sender, String... args);

    /**
     * @return the permission the sender needs, or null when anyone may run it.
     */
    public abstract String getPermissionNode();

    public abstract String getSyntax();

    public abstract String getDescription();

    public boolean isNoConsole() {
        return noConsole;
    }

    public List<String> getNames() {
        return names;
    }
}
