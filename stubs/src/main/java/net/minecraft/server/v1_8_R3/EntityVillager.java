package net.minecraft.server.v1_8_R3;

/** Stand-in for the 1.8 server's villager: k sets and ce reads its no-AI flag (stubs/, see README). */
public class EntityVillager extends Entity {
    private boolean noAI;

    public void k(boolean noAI) {
        this.noAI = noAI;
    }

    public boolean ce() {
        return noAI;
    }
}
