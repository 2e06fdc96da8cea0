/*
 * Holds the game's fixed Chinese display text as constant fields, grouped by screen in the order
 * the comments name. Longer texts are split across consecutive fields, one drawn line each, so a
 * split sentence only reads correctly when its fields are shown in declaration order. Nothing
 * changes after construction.
 */
package com.daltevio.game.astorm;

/**
 * The constants are instance fields, not static, so code must hold a StringTable instance, or
 * extend it, to read them.
 */
public class StringTable {	
	// Loading image abb.
	protected final String ESCAPED				= "敌舰已逃走。";
	protected final String LOADING				= "正在加载";
	
	// Splash screen abb.
	protected final String ALIEN_STORM			= "外星风暴";
	
	// Bonus level abb.
	protected final String LEVEL				= "级别";
	protected final String COMPLETE				= "完成";
	
	// Shield alert abb.
	protected final String SHIELD_DOWN			= "防护受损。";
	
	// Game over abb.
	protected final String GAME_OVER			= "游戏结束";
	// End of game abb.
	protected final String ORE_RESERVES			= "矿藏";
	protected final String DEPLETED				= "  已耗尽。";
	/**
	 * YOUR_SHIP_WAS followed by DESTROYED makes one sentence; shown alone, either piece is
	 * incomplete.
	 */
	protected final String YOUR_SHIP_WAS		= "您的炮舰已";
	protected final String DESTROYED			= "被摧毁。";
	
	// Menu abb.
	protected final String CONTINUE_GAME		= "继续游戏";
	protected final String PLAY					= "开始";
	protected final String CONTROLS				= "控制";
	protected final String HI_SCORES			= "高分";
	protected final String OPTIONS				= "选项";
	protected final String QUIT_GAME			= "退出";
	protected final String OFF					= "关";
	protected final String ON					= "开";
	protected final String ROOKIE				= "新手";
	protected final String VETERAN				= "老手";
	protected final String SOUND				= "声音：";
	protected final String VIBRATOR					= "振动：";
	protected final String LIGHT	= "照明：";
	protected final String LEVEL_COLON			= "级别：";
	protected final String INVERT_CONTROLS		= "反转控制：";
	protected final String BACK					= "返回";
	
	// Menu - how to play text
	protected final String PROTECT_EARTHS		= "使用炮塔";
	protected final String ORE_RESERVES_FROM	= "保卫地球的";
	protected final String THE_ALIEN_HORDES		= "矿藏，使其";
	protected final String USING_YOUR_GUN		= "免遭外星部落";
	protected final String TURRET				= "的掠夺。";
	protected final String EARTHS_ORE			= "地球的";
	protected final String RESERVES				= "矿藏";
	protected final String REMAINING			= "剩余";
	protected final String ENEMY_SPACECRAFT		= "敌人的飞船";
	protected final String ARE_ESCAPING_WITH	= "正要带着地球";
	protected final String EARTHS_ORE_EXCL		= "的矿物逃走。";
	protected final String TRACK_THEM_DOWN		= "用你的炮舰";
	protected final String AND_DESTROY_THEM		= "追上他们";
	protected final String IN_YOUR_GUNSHIP		= "并摧毁他们。";
	protected final String LIGHTSPEED			= "光速";
	protected final String BONUS_LEVEL			= "奖励级别。";
	protected final String BONUS				= "奖励";
	protected final String SPEED_UP				= "加速";
	protected final String EXIT					= "退出";
	protected final String SELECT				= "选择";
	protected final String MENU					= "\ufffd\u02f5\ufffd";
	// How to play - page 1
	protected final String CTRLS1			= "用键盘控制炮台移动";
	protected final String CTRLS2			= " ";
	protected final String CTRLS3			= "   中间键射击";
	protected final String CTRLS4			= "  ";
	protected final String CTRLS5			= "游戏中左键返回菜单";
	protected final String CTRLS6			= "";
	protected final String CTRLS7			= "游戏中的粉红条表示战舰的防护能力";
	protected final String CTRLS8			= "";
	protected final String CTRLS9			= "退出游戏 = 左软键";
	protected final String CTRLS10			= "";
	
	// How to play - page 2
	protected final String USEUD28			= "(Use U/D or 2/8";
	
	// High scores abb.
	protected final String ENTER_NAME			= "请输入姓名";
	protected final String FOUR_EQUALS_DELETE	= "";
	/**
	 * This single field carries both the delete and the advance hints, while FOUR_EQUALS_DELETE
	 * above is empty.
	 */
	protected final String SIX_EQUALS_ADVANCE	= "左 = 删除  右 = 前进";
	protected final String UP_DN_LETTERS		= "上/下 = 更换字母";
	protected final String UP_DN_LETTERS2		= "";
	protected final String RIGHT_EQUALS_END		= "射击键 结束";
		
	// Credits abb.
	protected final String CREDITS				= "关于";
	protected final String RED_ALERT			= "红色警报";
	
	// Options abb.
	protected final String CHANGE				= "更改";
	
	// Pause abb.
	protected final String PAUSED				= "已暂停";
	
	/**
	 * The eleven credit entries are shown one per line, and the empty entries act as spacer lines.
	 */
	protected final String[] credittext = {
		"客服电话：",
		"",
		"12345678",
		"",
		"客服邮件：",
		"",
		"help@support.example",
		"",
		"",
		"",
		""
	};
	
	/**
	 * Every value comes from a field initializer, so the constructor sets nothing and only
	 * requests a garbage collection.
	 */
	public StringTable() {
		System.gc();
	}
}
