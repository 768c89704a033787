package net.minecraft.server.v1_12_R1;

/** Stand-in for the 1.12 server's villager (stubs/, see README). */
public class EntityVillager extends Entity {
    private boolean noAI;

    public void setNoAI(boolean noAI) {
        this.noAI = noAI;
    }

    public boolean isNoAI() {
        return noAI;
    }
}
