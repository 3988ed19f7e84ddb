package org.cocos2dx.lib;

public final class R
{
	private R() {}
	
	public final static class string
	{
		private string() {}

		public final static int done = 2131427403;
		public final static int go = 2131427408;
		public final static int next = 2131427411;
		public final static int search = 2131427419;
		public final static int send = 2131427421;
	}
}
