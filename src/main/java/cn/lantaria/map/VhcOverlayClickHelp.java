package cn.lantaria.map;

/**
 * Tap callback that receives the index of the tapped overlay item.
 */
public interface VhcOverlayClickHelp
{
	public void onTap(final int i);
}
