/*
 * Implements /logout, which marks the sender's combat entry as requesting logout and stamps the
 * request time, without checking whether they are in combat.
 */
package net.dorveza.DorvezaCombat.command;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.util.Messages;
import net.dorveza.DorvezaCore.utility.command.DorvezaCommand;
import net.dorveza.DorvezaCore.utility.command.addons.NoConsole;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@NoConsole
public class LogoutCommand extends DorvezaCommand {

    public LogoutCommand() {
        super("logout");
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        // Forcing creation makes sure a player with no entry still gets one to hold the request.
        CombatData.Combat combat = CombatData.getCombat(((Player) commandSender), true);
        combat.setRequestLogout(true);
        combat.setLogoutStart(System.currentTimeMillis());

        // The message reports the full configured logout-timer rather than time remaining, since
        // the countdown starts now.
        int logoutSeconds = DorvezaCombatPlugin.getInstance().getConfig().getInt("logout-timer");
        Messages.LOGGING_OUT.msg(commandSender, "%secs%", ((Integer) logoutSeconds).toString());
    }
}
