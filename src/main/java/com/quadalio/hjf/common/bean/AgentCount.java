/*
 * Holds five agent and branch counts as strings, each set to "0" by the constructor so a fresh
 * instance reads as all-zero counts rather than null.
 */
package com.quadalio.hjf.common.bean;

public class AgentCount {

    private String agentCount;
    private String branchCount;
    private String directAgentCount;
    private String oneLevelAgentCount;
    private String subAgentCount;

    /**
     * The constructor is the only place these defaults are set; a setter given null replaces the
     * "0", and nothing checks that the values are numeric.
     */
    public AgentCount() {
        this.branchCount = "0";
        this.oneLevelAgentCount = "0";
        this.agentCount = "0";
        this.directAgentCount = "0";
        this.subAgentCount = "0";
    }

    /**
     * Counts come back exactly as stored, so summing them needs parsing first; adding "3" and "4"
     * as strings gives "34".
     */
    public String getAgentCount() {
        return this.agentCount;
    }

    public String getBranchCount() {
        return this.branchCount;
    }

    public String getDirectAgentCount() {
        return this.directAgentCount;
    }

    public String getOneLevelAgentCount() {
        return this.oneLevelAgentCount;
    }

    public String getSubAgentCount() {
        return this.subAgentCount;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public void setBranchCount(String branchCount) {
        this.branchCount = branchCount;
    }

    public void setDirectAgentCount(String directAgentCount) {
        this.directAgentCount = directAgentCount;
    }

    public void setOneLevelAgentCount(String oneLevelAgentCount) {
        this.oneLevelAgentCount = oneLevelAgentCount;
    }

    public void setSubAgentCount(String subAgentCount) {
        this.subAgentCount = subAgentCount;
    }
}
