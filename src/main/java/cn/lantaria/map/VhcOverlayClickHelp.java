package cn.lantaria.map;

/**
 * Tap callback that receives the id of the tapped vehicle.
 */
public interface VhcOverlayClickHelp
{
	public void onTap(final int vhcId);
}
