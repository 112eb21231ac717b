package org.Pelleria;

public final class R
{
	public static final class attr
	{
	}
	
	public static final class drawable
	{
		public static final int icon = 0x7f020000;
	}
	
	public static final class layout
	{
		public static final int main = 0x7f030000;
	}
	
	public static final class raw
	{
		public static final int bark = 0x7f040000;
		public static final int birds030 = 0x7f040001;
		public static final int block5 = 0x7f040002;
		public static final int bomb = 0x7f040003;
		public static final int bonus5 = 0x7f040004;
		public static final int boomerang = 0x7f040005;
		public static final int boss = 0x7f040006;
		public static final int evil11126301 = 0x7f040007;
		public static final int fire_fireball01 = 0x7f040008;
		public static final int first = 0x7f040009;
		public static final int grr = 0x7f04000a;
		public static final int jump = 0x7f04000b;
		public static final int knife = 0x7f04000c;
		public static final int kung_fu_main = 0x7f04000d;
		public static final int magic1 = 0x7f04000e;
		public static final int oof1 = 0x7f04000f;
		public static final int oof4 = 0x7f040010;
		public static final int samurai_03 = 0x7f040011;
		public static final int second = 0x7f040012;
		public static final int swing = 0x7f040013;
		public static final int victory = 0x7f040014;
	}
	
	public static final class string
	{
		public static final int app_name = 0x7f050001;
		public static final int hello = 0x7f050000;
	}
}
