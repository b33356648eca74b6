// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the game's init params.
package cn.gundam.sdk.shell.open;

/**
 * Stores init params from setters only, with no getters; toString lists all five for log lines.
 */
public class ParamInfo {
    private int gameId;
    private int serverId;
    private UCOrientation orientation;
    private boolean enablePayHistory;
    private boolean enableUserChange;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        this.enablePayHistory = enablePayHistory;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    @Override
    public String toString() {
        return "{gameId=" + gameId + ", serverId=" + serverId + ", orientation=" + orientation
                + ", enablePayHistory=" + enablePayHistory + ", enableUserChange=" + enableUserChange + "}";
    }
}
