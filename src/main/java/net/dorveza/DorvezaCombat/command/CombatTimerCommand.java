/*
 * Implements /combattimer (aliases ct and ctimer). It tells a player with the check-timer
 * permission how many whole seconds remain on their combat tag, or that they are not in combat.
 */
package net.dorveza.DorvezaCombat.command;

import java.util.Arrays;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.util.Messages;
import net.dorveza.DorvezaCore.utility.command.DorvezaCommand;
import net.dorveza.DorvezaCore.utility.command.addons.NoConsole;
import net.dorveza.DorvezaCore.utility.command.addons.Permissible;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Permissible("dorveza.combat.checktimer")
@NoConsole
public class CombatTimerCommand extends DorvezaCommand {

    public CombatTimerCommand() {
        super("combattimer", Arrays.asList("ct", "ctimer"));
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        // The one-argument getCombat creates an entry when none exists, so combat is never null
        // here.
        CombatData.Combat combat = CombatData.getCombat(((Player) commandSender));

        if (combat.isInCombat()) {
            int timerSeconds = DorvezaCombatPlugin.getInstance().getConfig().getInt("combat-timer");
            // Elapsed milliseconds use integer division, so with a 15-second timer and 4,200 ms
            // elapsed this gives 15 - 4 = 11.
            long secondsLeft = timerSeconds - (System.currentTimeMillis() - combat.getCombatStart()) / 1000;

            Messages.SECONDS_LEFT.msg(commandSender, "%secs%", ((Long) secondsLeft).toString());
        } else {
            Messages.NOT_IN_COMBAT.msg(commandSender);
        }
    }
}
