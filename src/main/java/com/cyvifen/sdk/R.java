package com.cyvifen.sdk;

public final class R {

	private R() {
		// Doesn't do any thing, just to avoid being instantiated outside
	}

	public static final class drawable {
		public static final int cyvifen_shape_dialog = 	0x7f040012;
		
		private drawable() {
			
		}
	}

	public static final class layout {
		public static final int cyvifen_dialog_notice= 	0x7f070008;		
		private layout() {
			
		}
	}

	public static final class id {
		public static final int webview=	0x7f05004e;
		private id()
		{
			
		}
	}
	public static final class style {
		public static final int Cyvifen_Dialog_Style=	0x7f0a0001;
		private style() {
			
		}
	}
	public static final class xml {
		public static final int network_security_config=	0x7f0c0001;

		private xml(){}
	}
}
