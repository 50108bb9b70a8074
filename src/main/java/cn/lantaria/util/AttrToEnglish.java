/*
 * Reports the current locale and turns Chinese vehicle-status text into English labels. stateToEn
 * tests substrings in a fixed order and keeps the first match, so longer phrases are checked
 * before the shorter phrases they contain.
 */
package cn.lantaria.util;

import java.util.Locale;

public class AttrToEnglish
{
	public static String getLocaleLanguage()
	{
		Locale l = Locale.getDefault();
		// Joins language and country with a hyphen, e.g. zh and CN give "zh-CN"; an empty country
		// leaves a trailing hyphen.
		String lang = String.format("%s-%s", l.getLanguage(), l.getCountry());
		System.out.println("当前的语言环境为：" + lang);

		return lang;

	}

	/**
	 * Only the first matching branch applies, and it replaces the whole input with one English
	 * label even when the text carries several states. Input with no match, or whose first match
	 * is 车门关, comes back unchanged; a null input throws NullPointerException at the first indexOf.
	 */
	public static String stateToEn(String state)
	{
		System.out.println("进入到字符转换方法——————stateToEn（）");
		if (state.indexOf("ACC点火") > -1)
		{
			state = "ACC ON";
		}
		else if (state.indexOf("ACC熄火") > -1)
		{
			state = "ACC Off";
		}
		else if (state.indexOf("无状态信息") > -1)
		{
			state = "Null State";
		}
		else if (state.indexOf("未定位") > -1)
		{
			state = "Unposition";
		}
		else if (state.indexOf("不在线 停车超时") > -1)
		{
			state = "Offline ，Over Time Parking";
		}
		else if (state.indexOf("不在线") > -1)
		{
			state = "Offline";
		}
		else if (state.indexOf("翻斗复位") > -1)
		{					 
			state = "Skip reset";
		}
		else if (state.indexOf("翻斗升起") > -1)
		{
			state = "Skip to rise";
		}
		else if (state.indexOf("电瓶拆除报警") > -1)
		{
			state = "Main Power Cut Off Warning";
		}
		else if (state.indexOf("空车") > -1)
		{
			state = "Empty";
		}
		else if (state.indexOf("在区域") > -1)
		{
			state = "in Area";
		}
		else if (state.indexOf("出区域") > -1)
		{
			state = "Out Area";
		}
		else if (state.indexOf("停车停转") > -1)
		{
			state = "Stop Turning";
		}
		else if (state.indexOf("停车超时报警") > -1)
		{
			state = "Over Time Parking Warning";
		}
		else if (state.indexOf("停车") > -1)
		{
			state = "Stopping";
		}
		else if (state.indexOf("出区域") > -1)
		{
			state = "Out Area";
		}
		else if (state.indexOf("电瓶拆除报警") > -1)
		{
			state = "Main Power Cut Off Warning";
		}
		else if (state.indexOf("空载") > -1)
		{
			state = "empty";
		}
		else if (state.indexOf("载客") > -1)
		{
			state = "Loaded";
		}
		else if (state.indexOf("补发数据") > -1)
		{
			state = "Retroactive Data";
		}
		else if (state.indexOf("多边形") > -1)
		{
			state = "Polygon";
		}
		else if (state.indexOf("卸车") > -1)
		{
			state = "Unlonding";
		}
		else if (state.indexOf("防劫报警") > -1)
		{
			state = "SOS Warning";
		}
		else if (state.indexOf("断油电") > -1)
		{
			state = "cut fule";
		}
		else if (state.indexOf("恢复油电") > -1)
		{
			state = "recover fule";
		}
		else if (state.indexOf("天线开路报警") > -1)
		{
			state = "Anttnna Open Circuit";
		}
		else if (state.indexOf("发动机运转") > -1)
		{
			state = "Motor Working";
		}
		else if (state.indexOf("发动机停转") > -1)
		{
			state = "Motor Stop";
		}
		else if (state.indexOf("行驶停转") > -1)
		{
			state = "Driving Stop Turning";
		}
		else if (state.indexOf("停转") > -1)
		{
			state = "Stop Turning";
		}
		else if (state.indexOf("搅拌") > -1)
		{
			state = "Rabbling";
		}
		else if (state.indexOf("卸料") > -1)
		{
			state = "Unloading";
		}
		else if (state.indexOf("无效") > -1)
		{
			state = "Invalid";
		}
		else if (state.indexOf("区域设防") > -1)
		{
			state = "Area Arming";
		}
		else if (state.indexOf("高温报警(软)") > -1)
		{
			state = "High Temperature Warning (Soft)";
		}
		else if (state.indexOf("超速报警(软)") > -1)
		{
			state = "Over Speed Warning (Soft)";
		}
		else if (state.indexOf("超速报警") > -1)
		{
			state = "Over Speed Warning";
		}
		else if (state.indexOf("低温报警(软)") > -1)
		{
			state = "Low Temperature Warning (Soft)";
		}
		else if (state.indexOf("监听状态") > -1)
		{
			state = "Voice Monitoring";
		}
		else if (state.indexOf("疲劳驾驶") > -1)
		{
			state = "Over Drive";
		}
		else if (state.indexOf("出简单区域报警") > -1)
		{
			state = "Out of Easy Area Warning";
		}
		else if (state.indexOf("原地设防报警") > -1)
		{
			state = "Arming, SOS";
		}
		else if (state.indexOf("原地设防") > -1)
		{
			state = "Arming";
		}
		else if (state.indexOf("后门开启") > -1)
		{
			state = "Back Door Open";
		}
		else if (state.indexOf("车门关") > -1)
		{
		}
		else
		{
		}
		
		return state;
	}
}
