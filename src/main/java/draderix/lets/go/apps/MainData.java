package draderix.lets.go.apps;

/**
 * One row of the maindata table: its move state, the app's label, package name and icon.
 */
public class MainData {
	private String move;
	private String label;
	private String name;
	private String icon;

	public String getmove() {
		return move;
	}

	public void setmove(String move) {
		this.move = move;
	}

	public String getlabel() {
		return label;
	}

	public void setlabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
