/*
 * Converts command identifiers between int codes, display or alias names, and ICommand objects.
 * translate(int) and translate(String) are static chains of equality tests over the constants
 * below, and _factory is a parallel chain that builds a new object for the codes that have a
 * command class. factory(String) runs translate(String), retries once with underscores and blanks
 * stripped when that gives 0, and then calls factory(int), which takes _factory's result and hands
 * any AppCommand the application stored by the constructor. getCommandName maps an object's class
 * back to the display name that translate(String) accepts. That application reference is the only
 * instance state.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandFactory;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.rallyengine.appcommands.AppCommandDummy;
import net.lorrelin.rallyengine.appcommands.AppCommandUpdate;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Commit;
import net.lorrelin.rallyengine.appcommands.RallyCommand_CopyFieldValue;
import net.lorrelin.rallyengine.appcommands.RallyCommand_CopyRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_DeleteRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ExecuteQuery;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ExitTask;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ExtendQuery;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FinishAction;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FinishApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FinishTask;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FirstField;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FirstGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FirstPage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FirstRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_FirstScrollArea;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Ignore;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertLine;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordAfter;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordBefore;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordNextGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Interrupt;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LastField;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LastGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LastPage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LastRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LastScrollArea;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ListOfValues;
import net.lorrelin.rallyengine.appcommands.RallyCommand_LocalFunction;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextField;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextPage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextScrollArea;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextTask;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Pause;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousField;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousPage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousScrollArea;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PrintPage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PrintReport;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PrintRestOfReport;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PrintScreen;
import net.lorrelin.rallyengine.appcommands.RallyCommand_QuitAction;
import net.lorrelin.rallyengine.appcommands.RallyCommand_QuitApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_QuitTask;
import net.lorrelin.rallyengine.appcommands.RallyCommand_RecallFieldValue;
import net.lorrelin.rallyengine.appcommands.RallyCommand_RecallQuery;
import net.lorrelin.rallyengine.appcommands.RallyCommand_RecallRecord;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Refresh;
import net.lorrelin.rallyengine.appcommands.RallyCommand_Rollback;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SelectChoice;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SelectValue;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SetOverstrike;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SetQuery;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SetUpdate;
import net.lorrelin.rallyengine.appcommands.RallyCommand_UnDeleteRecordAfter;
import net.lorrelin.rallyengine.appcommands.RallyCommand_UnDeleteRecordBefore;
import net.lorrelin.rallyengine.appcommands.RallyCommand_UnDeleteRecordNextGroup;
import net.lorrelin.rallyengine.appcommands.RallyCommand_UpdateCalculations;
import net.lorrelin.rallyengine.appcommands.RallyCommand_WritePage;
import net.lorrelin.rallyengine.appcommands.RallyCommand_WriteReport;
import net.lorrelin.rallyengine.appcommands.RallyCommand_WriteRestOfReport;
import net.lorrelin.util.StringService;

/**
 * Maps command codes, display names and command objects onto each other. There are three parallel
 * lists: the int constants, translate(int) with its reverse translate(String), and the
 * _factory/getCommandName pair. Adding a command means touching every list. Any code left out of
 * translate(int) shows as an empty name, and any code left out of _factory yields no command
 * object.
 */
public class RallyAppCommandFactory implements ICommandFactory {
	/**
	 * Codes 0 to 2 are engine-level entries with mixed-case names. They are checked first in every
	 * lookup. Code 0 doubles as the "not found" result of translate(String), so no real command
	 * may ever use the value 0.
	 */
	public static final int NULLCOMMAND = 0;
	/**
	 * Code 1 is what makes _factory build an AppCommandDummy, and getCommandName turns that object
	 * back into "Dummy". translate(String) maps "DUMMY" in any case to 1 again, so factory(1),
	 * getCommandName and translate(String) close a loop for this code.
	 */
	public static final int DUMMYCOMMAND = 1;
	/**
	 * Code 2 builds AppCommandUpdate. Its name "UpdateForm" is compared as a whole string, so the
	 * bare text "update" never reaches code 2; it matches the alias of UPDATE and gives 6015
	 * instead.
	 */
	public static final int UPDATEFORM = 2;
	
	/**
	 * Mixed case is harmless here because translate(String) compares with equalsIgnoreCase.
	 * "null", "NULL" and "Null" all give code 0.
	 */
	public static final String __NULLCOMMAND = "Null";
	/**
	 * getCommandName returns this exact mixed-case text for an AppCommandDummy. translate(String)
	 * upper-cases its input and then compares without regard to case, so the spelling of the
	 * returned name does not matter when it is fed back.
	 */
	public static final String __DUMMYCOMMAND = "Dummy";
	/**
	 * The stored name has no blank, so "update form" with a blank fails in translate(String).
	 * factory(String) still reaches code 2 for it, because its retry removes the blank and tries
	 * "updateform", which equals this text ignoring case.
	 */
	public static final String __UPDATEFORM = "UpdateForm";
	
	// Task Management
	public static final int TASK = 1210;
	/**
	 * TASK above is 1210 while this group's other codes start at 1200. The codes are not dense, so
	 * nothing may index an array by code or derive one code from another by arithmetic.
	 */
	public static final int TOGGLETASK = 1200;
	/**
	 * PICKTASK, like TASK, has a display name and an alias but no command class. factory("SELECT
	 * TASK") resolves to 1202 and then returns null. Of the three task codes, only TOGGLETASK
	 * (1200) builds an object, a RallyCommand_NextTask.
	 */
	public static final int PICKTASK = 1202;
	
	// Menu Management
    public static final int EXEMAC0 =1150;
    /**
     * Macro slots 0 to 9 are 1150 plus the slot number, e.g. EXEMAC7 = 1157. From slot 10 on the
     * offset shifts by one because 1160 is taken by EXEMACF, e.g. EXEMAC10 = 1161 and EXEMAC29 =
     * 1180.
     */
    public static final int EXEMAC1 =1151;
    public static final int EXEMAC2 =1152;
    public static final int EXEMAC3 =1153;
    public static final int EXEMAC4 =1154;
    public static final int EXEMAC5 =1155;
    public static final int EXEMAC6 =1156;
    public static final int EXEMAC7 =1157;
    public static final int EXEMAC8 =1158;
    public static final int EXEMAC9 =1159;
    /**
     * EXEMACF and EXEMACFA share 1160. Every int-based lookup that meets 1160 therefore treats it
     * as EXEMACF. translate(1160) gives "MACRO NAME", never the alias spelling.
     */
    public static final int EXEMACF =  1160;
    /**
     * This constant exists so callers can use the alias name in code. It is never tested on its
     * own because its value equals EXEMACF.
     */
    public static final int EXEMACFA=  1160;
    /**
     * The renumbering after EXEMACF means a slot number cannot be recovered as code minus 1150 for
     * slots 10 to 29. For example, 1175 is EXEMAC24, not EXEMAC25.
     */
    public static final int EXEMAC10=  1161;
    public static final int EXEMAC11=  1162;
    public static final int EXEMAC12=  1163;
    public static final int EXEMAC13=  1164;
    public static final int EXEMAC14=  1165;
    public static final int EXEMAC15=  1166;
    public static final int EXEMAC16=  1167;
    public static final int EXEMAC17=  1168;
    public static final int EXEMAC18=  1169;
    public static final int EXEMAC19=  1170;
    public static final int EXEMAC20=  1171;
    public static final int EXEMAC21=  1172;
    public static final int EXEMAC22=  1173;
    public static final int EXEMAC23=  1174;
    public static final int EXEMAC24=  1175;
    public static final int EXEMAC25=  1176;
    public static final int EXEMAC26=  1177;
    public static final int EXEMAC27=  1178;
    public static final int EXEMAC28=  1179;
    /**
     * EXEMAC29 at 1180 is the top of the macro run. No constant exists from 1181 up to
     * TOGGLETASK's 1200, so translate(1181) returns "" and factory(1181) returns null.
     */
    public static final int EXEMAC29=  1180;
    /**
     * The menu codes spread over 2000, 2500, 3000 and 7500 ranges. Each value must stay unique
     * across the whole class, because every lookup stops at its first matching test.
     */
    public static final int TOPMENU = 3003;
    /**
     * PREVMENU and TOPMENU are resolved by translate(String) as "PREVIOUS MENU" and "FIRST MENU",
     * but _factory has only null branches for them. factory("FIRST MENU") therefore returns null,
     * the same result an unknown name gives.
     */
    public static final int PREVMENU= 3002;
    /**
     * NEXTMCH 2000 and PREVMCH 2001 open a run that resumes at PROMPT 2005, SELECT 2006, MENULEFT
     * 2007 and MENURIGHT 2008. Values 2002 to 2004 have no constant, so translate(2003) returns ""
     * and factory(2003) returns null.
     */
    public static final int PREVMCH = 2001;
    public static final int NEXTMCH = 2000;
    /**
     * These window codes sit alone in the 7500 range. translate(int) maps them to names, but
     * _factory returns null for all of them.
     */
    public static final int WINUP     = 7500;
    /**
     * WINUP is 7500 and the other window codes fill 7501 to 7504. Nothing is defined at 7505 or
     * above in this range, so translate(7504) gives "WINDOW ACTION" while translate(7505) gives
     * "".
     */
    public static final int WINDOWN   = 7501;
    public static final int WINLEFT   = 7502;
    public static final int WINRIGHT  = 7503;
    public static final int WINDONE   = 7504;
    
    /**
     * TERMINATOR continues the 3000 run after TOPMENU and PREVMENU, and the run goes on to WMENU
     * at 3006. A new code in this range must not reuse 3000 to 3006.
     */
    public static final int TERMINATOR= 3004;
    /**
     * MENULEFT 2007 and MENURIGHT 2008 continue the 2000 run after SELECT 2006, not the 3000 run
     * they are declared beside. Their display names "MENU LEFT" and "MENU RIGHT" contain blanks,
     * and the aliases "MENULEFT" and "MENURIGHT" do not.
     */
    public static final int MENULEFT  = 2007;
    public static final int MENURIGHT = 2008;
    /**
     * MENU at 2500 has no neighbours. Its alias "MENU" must match the whole input, so "MENU LEFT"
     * still resolves to MENULEFT 2007 and not to 2500.
     */
    public static final int MENU      = 2500;
    public static final int ROAMFIRST = 3000;
    public static final int ROAMLAST  = 3001;
    /**
     * SELECT is the one code in this menu block for which _factory builds an object, a
     * RallyCommand_SelectChoice. Every other menu, choice and window code declared here reaches a
     * null branch.
     */
    public static final int SELECT    = 2006;
    public static final int PROMPT    = 2005;
    /**
     * KMPPRINT 3005 displays as "PRINT MENU" and WMENU 3006 as "WRITE MENU". Both give null from
     * _factory, unlike the report print and write codes of the 6000 block, which build objects.
     */
    public static final int KMPPRINT  = 3005;
    public static final int WMENU     = 3006;
    
     
	// Screen Operations
	public static final int EXITACTION = 1101;
	/**
	 * The exit and abort pairs differ by one within each level: action 1100/1101, task 1102/1103,
	 * application 1104/1105. The ABORT codes create the Quit command classes, not Abort ones.
	 */
	public static final int EXITAPPL = 1105;
	/**
	 * EXITTASK builds RallyCommand_FinishTask, yet its display name is "EXIT TASK", whereas
	 * EXITACTION and EXITAPPL display as "FINISH ACTION" and "FINISH APPLICATION". getCommandName
	 * follows these names, so a FinishTask object comes back as "EXIT TASK".
	 */
	public static final int EXITTASK = 1103;
	public static final int ABORTACTION = 1100;
	public static final int ABORTAPPL = 1104;
	public static final int ABORTTASK = 1102;
	/**
	 * DOWNPAGE and UPPAGE sit in the 1500 editing range, apart from the other screen operations in
	 * 1100 to 1126.
	 */
	public static final int DOWNPAGE = 1507;
	/**
	 * UPPAGE is "PREVIOUS SCREEN" and DOWNPAGE is "NEXT SCREEN". Both give null from _factory,
	 * while the page codes PPREV 6101 and PNEXT 6100 build RallyCommand_PreviousPage and
	 * RallyCommand_NextPage.
	 */
	public static final int UPPAGE = 1508;
	/**
	 * Between 1110 and 1126, only REFRESH, PRNTSCRN (1114) and SETDELAYCNT (1116) get objects from
	 * _factory: RallyCommand_Refresh, RallyCommand_PrintScreen and RallyCommand_Pause. 1118 and
	 * 1119 carry no constant, so they give "" and null.
	 */
	public static final int REFRESH = 1110;
	/**
	 * KHELP displays as "HELP", so translate(String) accepts "help" or "khelp" and returns 1111.
	 * _factory has only a null branch for it.
	 */
	public static final int KHELP = 1111;
	public static final int SHELL = 1112;
	/**
	 * SETRPTCNT displays as "REPEAT". Both translate methods know it, but _factory returns null,
	 * so factory("repeat") resolves to 1113 and still yields no object.
	 */
	public static final int SETRPTCNT = 1113;
	/**
	 * SETDELAYCNT displays as "PAUSE" and builds RallyCommand_Pause, which getCommandName maps
	 * back to "PAUSE". factory("pause"), factory("SETDELAYCNT") and factory(1116) all give that
	 * class.
	 */
	public static final int SETDELAYCNT = 1116;
	/**
	 * WSCREEN ("WRITE SCREEN") gives null from _factory, while PRNTSCRN at 1114 ("PRINT SCREEN")
	 * builds RallyCommand_PrintScreen. The screen write and print pair is not handled alike.
	 */
	public static final int WSCREEN = 1117;
	public static final int PRNTSCRN = 1114;
	public static final int PRNTVNUM = 1115;
	public static final int COMPRESSWDW = 1121;
	/**
	 * The window codes from 1120 to 1126 are not in name order: EXPANDWDW 1120 comes before
	 * COMPRESSWDW 1121, and DEFINEWDW 1123 sits between MOVEWDW and SCROLLWDW. All seven give null
	 * from _factory.
	 */
	public static final int EXPANDWDW = 1120;
	public static final int MOVEWDW = 1122;
	public static final int SCROLLWDW = 1124;
	public static final int EXPLODEWDW = 1125;
	public static final int RESIZEWDW = 1126;
	public static final int DEFINEWDW = 1123;
	/**
	 * DEFMACRO 1140 through LOADMACROS 1144 fill every value of a five-code run, and _factory
	 * returns null for each. Four of the display names mention macros; DEFMACRO displays as
	 * "COMMAND TYPE".
	 */
	public static final int MACTOFILE = 1141;
	public static final int MACFMFILE = 1142;
	public static final int DEFMACRO = 1140;
	public static final int LOADMACROS = 1144;
	public static final int SAVEMACROS = 1143;
	/**
	 * WRITEFILE 1517 and READFILE 1516 are declared with the screen operations, but their values
	 * lie in the 1500 editing block between DELEOL 1514 and PREVWORD 1518. Both give null from
	 * _factory.
	 */
	public static final int WRITEFILE = 1517;
	public static final int READFILE = 1516;
	
	// Cursor movement
	
	public static final int RIGHT = 1500;
	/**
	 * Cursor codes are not in direction order, e.g. RIGHT 1500, DOWN 1501, LEFT 1502, UP 1503.
	 * Compare them by name, never by numeric range.
	 */
	public static final int LEFT  = 1502;
	public static final int UP    = 1503;
	public static final int DOWN  = 1501;
	/**
	 * ADDNL 1506 displays as "SPLIT LINE" and NEXTLINE 1505 as "GO TO NEXT LINE". Neither has a
	 * command class, so both names resolve to codes that factory turns into null.
	 */
	public static final int ADDNL = 1506;
	public static final int NEXTLINE = 1505;
	public static final int BOTTOM = 1510;
	/**
	 * TOP and BOTTOM display as "GO TO TOP" and "GO TO BOTTOM". Matching is on whole strings, so
	 * "go to top" and "top" match, while "goto top" fails, and so does its blank-free retry
	 * "gototop".
	 */
	public static final int TOP = 1509;
	/**
	 * EOL 1513 and DELEOL 1514 are followed by the first hole in the 1500 block. 1515 has no
	 * constant, and neither do 1525, 1526 and 1535, so translate of any of these gives "" and
	 * factory gives null.
	 */
	public static final int EOL = 1513;
	public static final int BOL = 1511;
	public static final int HOME = 1504;
	/**
	 * Word codes interleave with word editing: PREVWORD 1518, UNDELWORD 1519, NEXTWORD 1520 and
	 * DELWORD 1521, with PWDELETE far off at 1563. Every one of them gives null from _factory.
	 */
	public static final int NEXTWORD = 1520;
	public static final int PREVWORD = 1518;
	
	// Deleteing/Inserting
	public static final int DELEOL = 1514;
	/**
	 * The editing codes from here on all lie in 1512 to 1564. _factory yields a command only for
	 * INSERTLINE (1532), SETOVERTYPE (1543) and IGNORE (1538). Every other code here, including
	 * every member of the next three groups, yields null.
	 */
	public static final int DELBOL = 1512;
	/**
	 * DELWORD ("DELETE WORD") and PWDELETE ("DELETE PREVIOUS WORD") are separate whole names. An
	 * input equal to one of them cannot match the other, because equalsIgnoreCase compares the
	 * full text.
	 */
	public static final int DELWORD = 1521;
	public static final int UNDELWORD = 1519;
	public static final int DELLINE = 1531;
	public static final int UNDELLINE = 1533;
	/**
	 * INSERTLINE sits between DELLINE 1531 and UNDELLINE 1533 ("RECALL LINE"). Of the three, only
	 * INSERTLINE gets an object, a RallyCommand_InsertLine, and getCommandName gives it back as
	 * "INSERT LINE".
	 */
	public static final int INSERTLINE = 1532;
	
	// Marking/highlighting/cut/paste
	public static final int MARK = 1522;
	/**
	 * Marking and drawing codes are interleaved with other editing codes in 1522 to 1562.
	 * Uniqueness has to be checked against the whole 1500 block.
	 */
	public static final int DELTOMARK = 1523;
	/**
	 * Among the mark codes, DELTOMARK 1523 sits low, JUMPTOMARK 1536 in the middle, and HIGHTOMARK
	 * 1553, LDTOMARK 1554 and ULDTOMARK 1559 high. All of them give null from _factory.
	 */
	public static final int HIGHTOMARK = 1553;
	public static final int CTRLCHAR = 1540;
	public static final int HIGHTYPESET = 1555;
	public static final int LDTOMARK = 1554;
	public static final int ULDTOMARK = 1559;
	public static final int ULDTURTLE = 1560;
	/**
	 * The turtle codes are TURTLEHL 1556, TURTLELD 1557, TURTLECLEAR 1558 and, after ULDTOMARK
	 * 1559, ULDTURTLE 1560. TURTLECLEAR displays as "FINISH TURTLE". None of these builds a
	 * command.
	 */
	public static final int TURTLEHL = 1556;
	public static final int TURTLELD = 1557;
	public static final int TURTLECLEAR = 1558;
	public static final int JUMPTOMARK = 1536;
	/**
	 * REMOVEBLK 1561 displays as "DELETE RECTANGLE" and OVERLAYBLK 1562 as "PASTE RECTANGLE". They
	 * resolve by name in both directions but give null from _factory.
	 */
	public static final int REMOVEBLK = 1561;
	public static final int OVERLAYBLK = 1562;
	/**
	 * CPTOBUF ("COPY TEXT", 1542) and CPFROMBUF ("PASTE TEXT", 1524) are 18 apart. "COPY TEXT" is
	 * its own whole name, distinct from "COPY RECORD" and "COPY FIELD VALUE", which lead to other
	 * codes.
	 */
	public static final int CPTOBUF = 1542;
	public static final int CPFROMBUF = 1524;
	public static final int PWDELETE = 1563;
	public static final int FDELETE = 1530;
	/**
	 * FDELETE 1530 ("DELETE CHARACTER") and BDELETE 1534 are four apart, with DELLINE, INSERTLINE
	 * and UNDELLINE between them. The value 1535 after BDELETE has no constant.
	 */
	public static final int BDELETE= 1534;
	// Global Edit Commands
	
	public static final int GLBLREPLACE = 1541;
	/**
	 * REPLACE and FIND are the only editing commands whose display name is also the only accepted
	 * spelling. They have no alias constant.
	 */
	public static final int REPLACE = 1528;
	/**
	 * FIND 1529 and REPLACE 1528 are adjacent, while GLBLREPLACE ("GLOBAL REPLACE") and FINDANDDEL
	 * ("DELETE FIND") sit at 1541 and 1539. All four give null from _factory.
	 */
	public static final int FIND    = 1529;
	public static final int FINDANDDEL = 1539;
	public static final int IGNORE  = 1538;
	// setups
	
	public static final int CLROVERTYPE = 1544;
	/**
	 * Set, clear and toggle come in triples per mode, but the numbers do not follow one pattern.
	 * Overstrike is 1543/1544/1527 while case sensitivity is 1548/1549/1547.
	 */
	public static final int SETOVERTYPE = 1543;
	/**
	 * Word wrap uses SETPWRTYPE 1545, CLRPWRTYPE 1546 and TOGPWRTYPE 1537, and _factory gives null
	 * for all three. In the overstrike triple, by contrast, SETOVERTYPE builds
	 * RallyCommand_SetOverstrike.
	 */
	public static final int CLRPWRTYPE = 1546;
	public static final int SETPWRTYPE = 1545;
	public static final int TOGCASESENS = 1547;
	public static final int CLRCASESENS = 1549;
	public static final int SETCASESENS = 1548;
	/**
	 * The draw-mode triple TOGDRAWMODE 1550, SETDRAWMODE 1551 and CLRDRAWMODE 1552 displays with
	 * the words "AUTO FILL", e.g. "SET AUTO FILL". translate("set draw mode") gives 0, but
	 * factory's retry strips the blanks to "setdrawmode" and finds 1551.
	 */
	public static final int CLRDRAWMODE = 1552;
	public static final int SETDRAWMODE = 1551;
	public static final int TOGDRAWMODE = 1550;
	public static final int TOGOVERTYPE = 1527;
	public static final int TOGPWRTYPE = 1537;
	/**
	 * TOGGLEDIRECTION 1564 is the highest code of the 1500 block. No constant lies between 1565
	 * and NEXTMCH at 2000.
	 */
	public static final int TOGGLEDIRECTION = 1564;
	
	// Query-By-Example
	public static final int QBE = 6005;
	/**
	 * The 6000 block holds query, record, page, group and field codes. Most of them map to a
	 * RallyCommand class in _factory.
	 */
	public static final int EXTQUERY = 6010;
	/**
	 * The query codes build different classes: QBE 6005 ("SET QUERY") builds
	 * RallyCommand_SetQuery, QUERY 6007 ("EXECUTE QUERY") builds RallyCommand_ExecuteQuery, and
	 * EXTQUERY 6010 builds RallyCommand_ExtendQuery.
	 */
	public static final int QUERY = 6007;
	/**
	 * RECALLQUERY at 6032 is the top of the 6000 record run, far from QUERY 6007 and EXTQUERY
	 * 6010. It builds RallyCommand_RecallQuery, which getCommandName names "RECALL QUERY".
	 */
	public static final int RECALLQUERY = 6032;
	
	/**
	 * Navigation codes follow a scheme by level: 6100 pages, 6110 groups, 6120 records, 6130
	 * scroll areas, 6140 fields. Within each level the order is next, prev, home, last, e.g. 6120
	 * RHOME and 6121 RLAST. Fields are the exception: FHOME 6140, FLAST 6141, FNEXT 6142, FPREV
	 * 6143.
	 */
	public static final int FNEXT = 6142;
	/**
	 * Only the page level runs next, prev, home, last (PNEXT 6100 to PLAST 6103). Groups, records
	 * and scroll areas run home, last, next, prev like the fields do, e.g. RGHOME 6110, RGLAST
	 * 6111, RGNEXT 6112, RGPREV 6113.
	 */
	public static final int PNEXT = 6100;
	public static final int RNEXT = 6122;
	public static final int FPREV = 6143;
	public static final int RPREV = 6123;
	public static final int PPREV = 6101;
	public static final int FHOME = 6140;
	public static final int RHOME = 6120;
	/**
	 * PRHOME displays as "FIRST SCROLL AREA" and builds RallyCommand_FirstScrollArea. The print
	 * codes PALL, PPAGE and PREST are separate values in 6016 to 6018.
	 */
	public static final int PRHOME = 6130;
	public static final int PHOME = 6102;
	public static final int RGHOME = 6110;
	public static final int FLAST = 6141;
	public static final int RLAST = 6121;
	public static final int PRLAST = 6131;
	public static final int PLAST = 6103;
	public static final int RGLAST = 6111;
	/**
	 * FINSNEXT 6022 is declared among the navigation codes, but it belongs to the record-editing
	 * run and builds RallyCommand_InsertRecordNextGroup, named "INSERT RECORD NEXT GROUP".
	 */
	public static final int FINSNEXT = 6022;
	public static final int RGNEXT = 6112;
	public static final int PRNEXT = 6132;
	public static final int RGPREV = 6113;
	public static final int PRPREV = 6133;
	
	/**
	 * Record editing, printing and writing codes fill 6002 to 6032 without a pattern. FINSNEXT
	 * (6022) and FRFUNCTION (6023) from later lines also live in this run.
	 */
	public static final int COPYRECORD = 6030;
	/**
	 * Each named code in the 6000 and 6100 blocks builds a command object in _factory. The unnamed
	 * values 6000, 6001, 6006, 6009, 6011 and 6012 give "" from translate(int) and null from
	 * factory.
	 */
	public static final int INSAFTER = 6002;
	public static final int INSBEFORE = 6003;
	public static final int DELREC = 6008;
	/**
	 * BUDMODE displays as "SET UPDATE" and builds RallyCommand_SetUpdate. It is a separate code
	 * from UPDATE 6015 and UPDATEFORM 2, which build RallyCommand_UpdateCalculations and
	 * AppCommandUpdate.
	 */
	public static final int BUDMODE = 6004;
	/**
	 * The print and write triples line up with an offset of 8: PALL 6016 and WALL 6024, PPAGE 6017
	 * and WPAGE 6025, PREST 6018 and WREST 6026. The offset holds for these three pairs only.
	 */
	public static final int PPAGE = 6017;
	public static final int PREST = 6018;
	public static final int PALL = 6016;
	public static final int WPAGE = 6025;
	public static final int WREST = 6026;
	public static final int WALL = 6024;
	/**
	 * PICKFIELD ("COPY FIELD VALUE") builds RallyCommand_CopyFieldValue and PUTFIELD ("RECALL
	 * FIELD VALUE") builds RallyCommand_RecallFieldValue. getCommandName returns these display
	 * names for the two classes.
	 */
	public static final int PICKFIELD = 6019;
	public static final int PUTFIELD = 6020;
	
	/**
	 * FLISTVAL at 6144 extends the field-level navigation block rather than the 6020 run of its
	 * neighbours.
	 */
	public static final int FPICKVAL = 6021;
	/**
	 * FRFUNCTION 6023 displays as "LOCAL FUNCTION" and builds RallyCommand_LocalFunction. It sits
	 * between FINSNEXT 6022 and WALL 6024 in the record run.
	 */
	public static final int FRFUNCTION = 6023;
	public static final int FLISTVAL = 6144;
	/**
	 * UNDELRECAFTER, UNDELRECBEFORE and UNDELRECNEXT (6027 to 6029) mirror INSAFTER 6002,
	 * INSBEFORE 6003 and FINSNEXT 6022. Each builds its own RallyCommand_UnDeleteRecord class.
	 */
	public static final int UNDELRECAFTER = 6027;
	public static final int UNDELRECBEFORE = 6028;
	public static final int UNDELRECNEXT = 6029;
	/**
	 * RECALLRECORD 6031 builds RallyCommand_RecallRecord. Its name "RECALL RECORD" shares its
	 * first word with "RECALL QUERY", "RECALL LINE" and "RECALL FIELD VALUE", but whole-string
	 * matching keeps all four apart.
	 */
	public static final int RECALLRECORD = 6031;
	public static final int UPDATE = 6015;
	/**
	 * COMMIT 6013 and ROLLBACK 6014 build RallyCommand_Commit and RallyCommand_Rollback.
	 * translate("roll back") gives 0, but factory("roll back") still reaches ROLLBACK through its
	 * retry, which strips the blank to "rollback".
	 */
	public static final int COMMIT = 6013;
	public static final int ROLLBACK = 6014;
	
	/**
	 * These 999x codes are recognized by both translate methods. _factory returns null for all
	 * three.
	 */
	public static final int STACK = 9992;
	public static final int DEBUG_CURRENT = 9990;
	/**
	 * STACK at 9992 is the highest named code of all. Values from 9993 upward, and every value
	 * between 7505 and 9989, give "" and null.
	 */
	public static final int EDIT_CURRENT = 9991;
	/**
	 * INTERRUPT sits next to the task codes at 1226. It creates RallyCommand_Interrupt.
	 */
	public static final int INTERRUPT = 1226;
	
	// Constant names
	
	public static final String __ABORTACTION = "QUIT ACTION";
	/**
	 * Naming rule for the rest of this list: __X is the display name, which translate(int) and
	 * getCommandName return. __XA is an alias that only translate(String) accepts. Both must map
	 * to the same code X.
	 */
	public static final String __ABORTACTIONA = "ABORTACTION";
	/**
	 * getCommandName returns this text for a RallyCommand_QuitApplication, and translate(String)
	 * maps it to ABORTAPPL 1104. The object's name therefore leads back to the code that built it.
	 */
	public static final String __ABORTAPPL = "QUIT APPLICATION";
	public static final String __ABORTAPPLA = "ABORTAPPL";
	public static final String __ABORTTASK = "QUIT TASK";
	public static final String __ABORTTASKA = "ABORTTASK";
	public static final String __ADDNL = "SPLIT LINE";
	public static final String __ADDNLA = "ADDNL";
	public static final String __BDELETE = "DELETE PREVIOS CHARACTER";
	public static final String __BDELETEA = "BDELETE";
	public static final String __BOL = "GO TO BEGINNING OF LINE";
	public static final String __BOLA = "BOL";
	public static final String __BOTTOM = "GO TO BOTTOM";
	public static final String __BOTTOMA = "BOTTOM";
	/**
	 * "SET UPDATE" and the QBE name "SET QUERY" share the SET prefix with several mode setters.
	 * Matching is on the whole string, so "SET" alone or "SET UPDATES" match nothing.
	 */
	public static final String __BUDMODE = "SET UPDATE";
	public static final String __BUDMODEA = "BUDMODE";
	public static final String __CLRCASESENS = "CLEAR CASE SENSITIVE";
	public static final String __CLRCASESENSA = "CLRCASESENS";
	public static final String __CLRDRAWMODE = "CLEAR AUTO FILL";
	public static final String __CLRDRAWMODEA = "CLRDRAWMODE";
	public static final String __CLROVERTYPE = "CLEAR OVERSTRIKE";
	public static final String __CLROVERTYPEA = "CLROVERTYPE";
	public static final String __CLRPWRTYPE = "CLEAR WORD WRAP";
	public static final String __CLRPWRTYPEA = "CLRPWRTYPE";
	/**
	 * COMMIT has no alias, so translate(String) accepts only this spelling. The same holds for
	 * FIND, IGNORE, INTERRUPT, REFRESH, REPLACE, ROLLBACK and STACK.
	 */
	public static final String __COMMIT = "COMMIT";
	/**
	 * Display names here do not follow the constant names: COMPRESSWDW shows as "SHRINK WINDOW"
	 * and EXPANDWDW as "GROW WINDOW". translate(String) accepts either the display name or the
	 * alias.
	 */
	public static final String __COMPRESSWDW = "SHRINK WINDOW";
	public static final String __COMPRESSWDWA = "COMPRESSWDW";
	public static final String __COPYRECORD = "COPY RECORD";
	public static final String __COPYRECORDA = "COPYRECORD";
	public static final String __CPFROMBUF = "PASTE TEXT";
	public static final String __CPFROMBUFA = "CPFROMBUF";
	public static final String __CPTOBUF = "COPY TEXT";
	public static final String __CPTOBUFA = "CPTOBUF";
	public static final String __CTRLCHAR = "INSERT CHARACTER CODE";
	public static final String __CTRLCHARA = "CTRLCHAR";
	/**
	 * The alias below has the same text as the display name. That is harmless, because both map to
	 * DEBUG_CURRENT; the same applies to EDIT_CURRENT. translate(String) turns underscores into
	 * blanks before comparing, so "DEBUG_CURRENT" also matches.
	 */
	public static final String __DEBUG_CURRENT = "DEBUG CURRENT";
	public static final String __DEBUG_CURRENTA = "DEBUG CURRENT";
	public static final String __DEFINEWDW = "MARK WINDOW";
	public static final String __DEFINEWDWA = "DEFINEWDW";
	/**
	 * DEFMACRO's display name "COMMAND TYPE" does not mention macros, so "defmacro" resolves only
	 * through the alias. translate(1140) returns "COMMAND TYPE".
	 */
	public static final String __DEFMACRO = "COMMAND TYPE";
	public static final String __DEFMACROA = "DEFMACRO";
	public static final String __DELBOL = "DELETE TO BEGINNING OF LINE";
	public static final String __DELBOLA = "DELBOL";
	public static final String __DELEOL = "DELETE TO END OF LINE";
	public static final String __DELEOLA = "DELEOL";
	public static final String __DELLINE = "DELETE LINE";
	public static final String __DELLINEA = "DELLINE";
	public static final String __DELREC = "DELETE RECORD";
	public static final String __DELRECA = "DELREC";
	public static final String __DELTOMARK = "DELETE TEXT";
	public static final String __DELTOMARKA = "DELTOMARK";
	public static final String __DELWORD = "DELETE WORD";
	public static final String __DELWORDA = "DELWORD";
	public static final String __DOWN = "CURSOR DOWN";
	public static final String __DOWNA = "DOWN";
	public static final String __DOWNPAGE = "NEXT SCREEN";
	public static final String __DOWNPAGEA = "DOWNPAGE";
	public static final String __EDIT_CURRENT = "EDIT CURRENT";
	public static final String __EDIT_CURRENTA = "EDIT CURRENT";
	public static final String __EOL = "GO TO END OF LINE";
	public static final String __EOLA = "EOL";
	/**
	 * For each slot the display name is the constant's own name, so no separate alias constant
	 * exists. translate(String) tests each slot once, and translate(int) returns the same text.
	 */
	public static final String __EXEMAC0 = "EXEMAC0";
	public static final String __EXEMAC1 = "EXEMAC1";
	public static final String __EXEMAC2 = "EXEMAC2";
	public static final String __EXEMAC3 = "EXEMAC3";
	public static final String __EXEMAC4 = "EXEMAC4";
	public static final String __EXEMAC5 = "EXEMAC5";
	public static final String __EXEMAC6 = "EXEMAC6";
	public static final String __EXEMAC7 = "EXEMAC7";
	public static final String __EXEMAC8 = "EXEMAC8";
	public static final String __EXEMAC9 = "EXEMAC9";
	public static final String __EXEMAC10 = "EXEMAC10";
	public static final String __EXEMAC11 = "EXEMAC11";
	public static final String __EXEMAC12 = "EXEMAC12";
	public static final String __EXEMAC13 = "EXEMAC13";
	public static final String __EXEMAC14 = "EXEMAC14";
	public static final String __EXEMAC15 = "EXEMAC15";
	public static final String __EXEMAC16 = "EXEMAC16";
	public static final String __EXEMAC17 = "EXEMAC17";
	public static final String __EXEMAC18 = "EXEMAC18";
	public static final String __EXEMAC19 = "EXEMAC19";
	public static final String __EXEMAC20 = "EXEMAC20";
	public static final String __EXEMAC21 = "EXEMAC21";
	public static final String __EXEMAC22 = "EXEMAC22";
	public static final String __EXEMAC23 = "EXEMAC23";
	public static final String __EXEMAC24 = "EXEMAC24";
	public static final String __EXEMAC25 = "EXEMAC25";
	public static final String __EXEMAC26 = "EXEMAC26";
	public static final String __EXEMAC27 = "EXEMAC27";
	public static final String __EXEMAC28 = "EXEMAC28";
	public static final String __EXEMAC29 = "EXEMAC29";
	/**
	 * EXEMACF is the one macro entry whose display name is not its code name. translate(1160)
	 * returns "MACRO NAME", and only translate(String) accepts "EXEMACF".
	 */
	public static final String __EXEMACF = "MACRO NAME";
	public static final String __EXEMACFA = "EXEMACF";
	/**
	 * translate(1101) and getCommandName for a RallyCommand_FinishAction both give this text.
	 * translate(String) maps "FINISH ACTION" back to 1101, not to the ABORTACTION code 1100.
	 */
	public static final String __EXITACTION = "FINISH ACTION";
	public static final String __EXITACTIONA = "EXITACTION";
	public static final String __EXITAPPL = "FINISH APPLICATION";
	public static final String __EXITAPPLA = "EXITAPPL";
	public static final String __EXITTASK = "EXIT TASK";
	public static final String __EXITTASKA = "EXITTASK";
	public static final String __EXPANDWDW = "GROW WINDOW";
	public static final String __EXPANDWDWA = "EXPANDWDW";
	public static final String __EXPLODEWDW = "MAXIMIZE WINDOW";
	public static final String __EXPLODEWDWA = "EXPLODEWDW";
	public static final String __EXTQUERY = "EXTEND QUERY";
	public static final String __EXTQUERYA = "EXTQUERY";
	public static final String __FDELETE = "DELETE CHARACTER";
	public static final String __FDELETEA = "FDELETE";
	public static final String __FHOME = "FIRST FIELD";
	public static final String __FHOMEA = "FHOME";
	/**
	 * No name string may contain an underscore. translate(String) replaces underscores in its
	 * input with blanks before comparing, so a stored name with "_" could never be matched.
	 */
	public static final String __FIND = "FIND";
	public static final String __FINDANDDEL = "DELETE FIND";
	public static final String __FINDANDDELA = "FINDANDDEL";
	/**
	 * This four-word name is the longest record-editing name. With underscores, as in
	 * "insert_record_next_group", it resolves on translate(String)'s first pass, because
	 * underscores become blanks there.
	 */
	public static final String __FINSNEXT = "INSERT RECORD NEXT GROUP";
	public static final String __FINSNEXTA = "FINSNEXT";
	public static final String __FLAST = "LAST FIELD";
	public static final String __FLASTA = "FLAST";
	public static final String __FLISTVAL = "LIST OF VALUES";
	public static final String __FLISTVALA = "FLISTVAL";
	public static final String __FNEXT = "NEXT FIELD";
	public static final String __FNEXTA = "FNEXT";
	public static final String __FPICKVAL = "SELECT VALUE";
	public static final String __FPICKVALA = "FPICKVAL";
	public static final String __FPREV = "PREVIOUS FIELD";
	public static final String __FPREVA = "FPREV";
	public static final String __FRFUNCTION = "LOCAL FUNCTION";
	public static final String __FRFUNCTIONA = "FRFUNCTION";
	public static final String __GLBLREPLACE = "GLOBAL REPLACE";
	public static final String __GLBLREPLACEA = "GLBLREPLACE";
	public static final String __HIGHTOMARK = "HIGHLIGHT TO MARK";
	public static final String __HIGHTOMARKA = "HIGHTOMARK";
	public static final String __HIGHTYPESET = "SET HIGHLIGHT TYPE";
	public static final String __HIGHTYPESETA = "HIGHTYPESET";
	public static final String __HOME = "GO TO HOME";
	public static final String __HOMEA = "HOME";
	/**
	 * IGNORE, unlike most editing codes, creates a command object, RallyCommand_Ignore.
	 */
	public static final String __IGNORE = "IGNORE";
	public static final String __INSAFTER = "INSERT RECORD AFTER";
	public static final String __INSAFTERA = "INSAFTER";
	public static final String __INSBEFORE = "INSERT RECORD BEFORE";
	public static final String __INSBEFOREA = "INSBEFORE";
	public static final String __INSERTLINE = "INSERT LINE";
	public static final String __INSERTLINEA = "INSERTLINE";
	public static final String __INTERRUPT = "INTERRUPT";
	public static final String __JUMPTOMARK = "GO TO MARK";
	public static final String __JUMPTOMARKA = "JUMPTOMARK";
	public static final String __KHELP = "HELP";
	public static final String __KHELPA = "KHELP";
	public static final String __KMPPRINT = "PRINT MENU";
	public static final String __KMPPRINTA = "KMPPRINT";
	public static final String __LDTOMARK = "DRAW LINE TO MARK";
	public static final String __LDTOMARKA = "LDTOMARK";
	public static final String __LEFT = "CURSOR LEFT";
	public static final String __LEFTA = "LEFT";
	public static final String __LOADMACROS = "READ MACROS";
	public static final String __LOADMACROSA = "LOADMACROS";
	public static final String __MACFMFILE = "READ NAMED MACRO";
	public static final String __MACFMFILEA = "MACFMFILE";
	public static final String __MACTOFILE = "WRITE NAMED MACRO";
	public static final String __MACTOFILEA = "MACTOFILE";
	public static final String __MARK = "SET MARK";
	public static final String __MARKA = "MARK";
	public static final String __MENU = "FUNCTION KEY CHOICE";
	public static final String __MENUA = "MENU";
	public static final String __MENULEFT = "MENU LEFT";
	public static final String __MENULEFTA = "MENULEFT";
	public static final String __MENURIGHT = "MENU RIGHT";
	public static final String __MENURIGHTA = "MENURIGHT";
	public static final String __MOVEWDW = "MOVE WINDOW";
	public static final String __MOVEWDWA = "MOVEWDW";
	public static final String __NEXTLINE = "GO TO NEXT LINE";
	public static final String __NEXTLINEA = "NEXTLINE";
	public static final String __NEXTMCH = "NEXT CHOICE";
	public static final String __NEXTMCHA = "NEXTMCH";
	public static final String __NEXTWORD = "NEXT WORD";
	public static final String __NEXTWORDA = "NEXTWORD";
	public static final String __OVERLAYBLK = "PASTE RECTANGLE";
	public static final String __OVERLAYBLKA = "OVERLAYBLK";
	public static final String __PALL = "PRINT REPORT";
	public static final String __PALLA = "PALL";
	public static final String __PHOME = "FIRST PAGE";
	public static final String __PHOMEA = "PHOME";
	/**
	 * "COPY FIELD VALUE", "COPY RECORD" (6030) and "COPY TEXT" (1542) lead to three different
	 * codes. Only the first two build objects, RallyCommand_CopyFieldValue and
	 * RallyCommand_CopyRecord.
	 */
	public static final String __PICKFIELD = "COPY FIELD VALUE";
	public static final String __PICKFIELDA = "PICKFIELD";
	public static final String __PICKTASK = "SELECT TASK";
	public static final String __PICKTASKA = "PICKTASK";
	public static final String __PLAST = "LAST PAGE";
	public static final String __PLASTA = "PLAST";
	public static final String __PNEXT = "NEXT PAGE";
	public static final String __PNEXTA = "PNEXT";
	public static final String __PPAGE = "PRINT PAGE";
	public static final String __PPAGEA = "PPAGE";
	public static final String __PPREV = "PREVIOUS PAGE";
	public static final String __PPREVA = "PPREV";
	public static final String __PREST = "PRINT REST OF REPORT";
	public static final String __PRESTA = "PREST";
	public static final String __PREVMCH = "PREVIOUS CHOICE";
	public static final String __PREVMCHA = "PREVMCH";
	public static final String __PREVMENU = "PREVIOUS MENU";
	public static final String __PREVMENUA = "PREVMENU";
	public static final String __PREVWORD = "PREVIOUS WORD";
	public static final String __PREVWORDA = "PREVWORD";
	public static final String __PRHOME = "FIRST SCROLL AREA";
	public static final String __PRHOMEA = "PRHOME";
	public static final String __PRLAST = "LAST SCROLL AREA";
	public static final String __PRLASTA = "PRLAST";
	public static final String __PRNEXT = "NEXT SCROLL AREA";
	public static final String __PRNEXTA = "PRNEXT";
	public static final String __PRNTSCRN = "PRINT SCREEN";
	public static final String __PRNTSCRNA = "PRNTSCRN";
	public static final String __PRNTVNUM = "SHOW VERSION NUMBER";
	public static final String __PRNTVNUMA = "PRNTVNUM";
	/**
	 * PROMPT displays as "RESPONSE AREA". translate(2005) returns that text, and _factory gives
	 * null for the code.
	 */
	public static final String __PROMPT = "RESPONSE AREA";
	public static final String __PROMPTA = "PROMPT";
	public static final String __PRPREV = "PREVIOUS SCROLL AREA";
	public static final String __PRPREVA = "PRPREV";
	public static final String __PUTFIELD = "RECALL FIELD VALUE";
	public static final String __PUTFIELDA = "PUTFIELD";
	public static final String __PWDELETE = "DELETE PREVIOUS WORD";
	public static final String __PWDELETEA = "PWDELETE";
	public static final String __QBE = "SET QUERY";
	public static final String __QBEA = "QBE";
	public static final String __QUERY = "EXECUTE QUERY";
	public static final String __QUERYA = "QUERY";
	public static final String __READFILE = "READ TEXT FILE";
	public static final String __READFILEA = "READFILE";
	public static final String __RECALLQUERY = "RECALL QUERY";
	public static final String __RECALLQUERYA = "RECALLQUERY";
	public static final String __RECALLRECORD = "RECALL RECORD";
	public static final String __RECALLRECORDA = "RECALLRECORD";
	/**
	 * Display names must stay unique across the list. translate(String) returns the first code
	 * whose name matches, so a shared spelling would make the later code unreachable by name.
	 */
	public static final String __REFRESH = "REFRESH";
	public static final String __REMOVEBLK = "DELETE RECTANGLE";
	public static final String __REMOVEBLKA = "REMOVEBLK";
	public static final String __REPLACE = "REPLACE";
	public static final String __RESIZEWDW = "RESTORE WINDOW";
	public static final String __RESIZEWDWA = "RESIZEWDW";
	public static final String __RGHOME = "FIRST GROUP";
	public static final String __RGHOMEA = "RGHOME";
	public static final String __RGLAST= "LAST GROUP";
	public static final String __RGLASTA = "RGLAST";
	public static final String __RGNEXT = "NEXT GROUP";
	public static final String __RGNEXTA = "RGNEXT";
	public static final String __RGPREV = "PREVIOUS GROUP";
	public static final String __RGPREVA = "RGPREV";
	public static final String __RHOME = "FIRST RECORD";
	public static final String __RHOMEA = "RHOME";
	public static final String __RIGHT = "CURSOR RIGHT";
	public static final String __RIGHTA = "RIGHT";
	public static final String __RLAST = "LAST RECORD";
	public static final String __RLASTA = "RLAST";
	public static final String __RNEXT = "NEXT RECORD";
	public static final String __RNEXTA = "RNEXT";
	public static final String __ROAMFIRST = "FIRST CHOICE";
	public static final String __ROAMFIRSTA = "ROAMFIRST";
	public static final String __ROAMLAST = "LAST CHOICE";
	public static final String __ROAMLASTA = "ROAMLAST";
	public static final String __ROLLBACK = "ROLLBACK";
	public static final String __RPREV = "PREVIOUS RECORD";
	public static final String __RPREVA = "RPREV";
	public static final String __SAVEMACROS = "WRITE MACROS";
	public static final String __SAVEMACROSA = "SAVEMACROS";
	public static final String __SCROLLWDW = "SCROLL WINDOW";
	public static final String __SCROLLWDWA = "SCROLLWDW";
	public static final String __SELECT = "SELECT CHOICE";
	public static final String __SELECTA = "SELECT";
	public static final String __SETCASESENS = "SET CASE SENSITIVE";
	public static final String __SETCASESENSA = "SETCASESENS";
	public static final String __SETDELAYCNT = "PAUSE";
	public static final String __SETDELAYCNTA = "SETDELAYCNT";
	public static final String __SETDRAWMODE = "SET AUTO FILL";
	public static final String __SETDRAWMODEA = "SETDRAWMODE";
	public static final String __SETOVERTYPE = "SET OVERSTRIKE";
	public static final String __SETOVERTYPEA = "SETOVERTYPE";
	public static final String __SETPWRTYPE = "SET WORD WRAP";
	public static final String __SETPWRTYPEA = "SETPWRTYPE";
	public static final String __SETRPTCNT = "REPEAT";
	public static final String __SETRPTCNTA = "SETRPTCNT";
	/**
	 * SHELL displays as "SPAWN". translate(1112) returns "SPAWN", while translate("shell") still
	 * gives 1112 through the alias.
	 */
	public static final String __SHELL = "SPAWN";
	public static final String __SHELLA = "SHELL";
	/**
	 * STACK is accepted by name and by code but yields no command object.
	 */
	public static final String __STACK = "STACK";
	/**
	 * TASK's display name is the two-letter "DO". translate("do") gives 1210, yet factory("do")
	 * returns null because _factory has no class for TASK.
	 */
	public static final String __TASK = "DO";
	public static final String __TASKA = "TASK";
	public static final String __TERMINATOR = "MENU TERMINATOR";
	public static final String __TERMINATORA = "TERMINATOR";
	public static final String __TOGCASESENS = "TOGGLE CASE SENSITIVE";
	public static final String __TOGCASESENSA = "TOGCASESENS";
	public static final String __TOGDRAWMODE = "TOGGLE AUTO FILL";
	public static final String __TOGDRAWMODEA = "TOGDRAWMODE";
	public static final String __TOGGLEDIRECTION = "TOGGLE DIRECTION";
	public static final String __TOGGLEDIRECTIONA = "TOGGLEDIRECTION";
	/**
	 * TOGGLETASK displays as "NEXT TASK". getCommandName gives this text for a
	 * RallyCommand_NextTask, and translate(String) resolves it to 1200.
	 */
	public static final String __TOGGLETASK = "NEXT TASK";
	public static final String __TOGGLETASKA = "TOGGLETASK";
	public static final String __TOGOVERTYPE = "TOGGLE OVERSTRIKE";
	public static final String __TOGOVERTYPEA = "TOGOVERTYPE";
	public static final String __TOGPWRTYPE = "TOGGLE WORD WRAP";
	public static final String __TOGPWRTYPEA = "TOGPWRTYPE";
	public static final String __TOP = "GO TO TOP";
	public static final String __TOPA = "TOP";
	public static final String __TOPMENU = "FIRST MENU";
	public static final String __TOPMENUA = "TOPMENU";
	public static final String __TURTLECLEAR = "FINISH TURTLE";
	public static final String __TURTLECLEARA = "TURTLECLEAR";
	public static final String __TURTLEHL = "HIGHLIGHT TURTLE";
	public static final String __TURTLEHLA = "TURTLEHL";
	public static final String __TURTLELD = "DRAW LINE TURTLE";
	public static final String __TURTLELDA = "TURTLELD";
	public static final String __ULDTOMARK = "UNDRAW LINE TO MARK";
	public static final String __ULDTOMARKA = "ULDTOMARK";
	public static final String __ULDTURTLE = "UNDRAW LINE TURTLE";
	public static final String __ULDTURTLEA = "ULDTURTLE";
	/**
	 * UNDELLINE displays as "RECALL LINE", matching "RECALL WORD" for UNDELWORD, while the
	 * record-level undelete codes keep "UNDELETE" in their names.
	 */
	public static final String __UNDELLINE = "RECALL LINE";
	public static final String __UNDELLINEA = "UNDELLINE";
	public static final String __UNDELRECAFTER = "UNDELETE RECORD AFTER";
	public static final String __UNDELRECAFTERA = "UNDELRECAFTER";
	public static final String __UNDELRECBEFORE = "UNDELETE RECORD BEFORE";
	public static final String __UNDELRECBEFOREA = "UNDELRECBEFORE";
	public static final String __UNDELRECNEXT = "UNDELETE RECORD NEXT GROUP";
	public static final String __UNDELRECNEXTA = "UNDELRECNEXT";
	public static final String __UNDELWORD = "RECALL WORD";
	public static final String __UNDELWORDA = "UNDELWORD";
	public static final String __UP = "CURSOR UP";
	public static final String __UPA = "UP";
	/**
	 * This "UPDATE" alias belongs to code 6015, which creates RallyCommand_UpdateCalculations. It
	 * is distinct from "UpdateForm", which is code 2 and creates AppCommandUpdate.
	 */
	public static final String __UPDATE = "UPDATE CALCULATIONS";
	public static final String __UPDATEA = "UPDATE";
	public static final String __UPPAGE = "PREVIOUS SCREEN";
	public static final String __UPPAGEA = "UPPAGE";
	public static final String __WALL = "WRITE REPORT";
	public static final String __WALLA = "WALL";
	/**
	 * WINDONE displays as "WINDOW ACTION". The text "windone" reaches 7504 only through the alias.
	 */
	public static final String __WINDONE = "WINDOW ACTION";
	public static final String __WINDONEA = "WINDONE";
	public static final String __WINDOWN = "WINDOW DOWN";
	public static final String __WINDOWNA = "WINDOWN";
	public static final String __WINLEFT = "WINDOW LEFT";
	public static final String __WINLEFTA = "WINLEFT";
	public static final String __WINRIGHT = "WINDOW RIGHT";
	public static final String __WINRIGHTA = "WINRIGHT";
	public static final String __WINUP = "WINDOW UP";
	public static final String __WINUPA = "WINUP";
	public static final String __WMENU = "WRITE MENU";
	public static final String __WMENUA = "WMENU";
	public static final String __WPAGE = "WRITE PAGE";
	public static final String __WPAGEA = "WPAGE";
	public static final String __WREST = "WRITE REST OF REPORT";
	public static final String __WRESTA = "WREST";
	public static final String __WRITEFILE = "WRITE TEXT FILE";
	public static final String __WRITEFILEA = "WRITEFILE";
	/**
	 * WSCREEN is the last name pair in the list. translate(String) tests it last, just before
	 * returning 0.
	 */
	public static final String __WSCREEN = "WRITE SCREEN";
	public static final String __WSCREENA = "WSCREEN";
	
	
	
	/**
	 * Handed to every AppCommand created through factory(int). It stays null when the no-argument
	 * constructor was used, and commands then receive null as their application.
	 */
	protected RallyApplication app;
	/**
	 * Leaves app null, so commands built by this instance get no application.
	 */
	public RallyAppCommandFactory() {
		this.app = null;
	}
	/**
	 * rApp is stored as given, and null is accepted.
	 */
	public RallyAppCommandFactory(RallyApplication rApp) {
		this.app = rApp;
	}
	/**
	 * Returns the display name of a code, not the constant name. For example, ABORTACTION (1100)
	 * gives "QUIT ACTION" and BUDMODE (6004) gives "SET UPDATE". Unknown codes give "", and
	 * translate("") gives 0, so an unknown code ends as NULLCOMMAND when round-tripped.
	 */
	public static String translate(int cmd) {
		
		// Tests run in source order and the first match returns. Two constants with the same value
		// therefore always yield the name tested earlier.
		if (cmd == RallyAppCommandFactory.NULLCOMMAND) return RallyAppCommandFactory.__NULLCOMMAND;
		// translate(1) returns the mixed-case "Dummy". Since translate(String) ignores case,
		// translate(translate(1)) is 1 again.
		if (cmd == RallyAppCommandFactory.DUMMYCOMMAND) return RallyAppCommandFactory.__DUMMYCOMMAND;
		if (cmd == RallyAppCommandFactory.UPDATEFORM) return RallyAppCommandFactory.__UPDATEFORM;
		
		// Alphabetical order by constant name keeps this list lined up with translate(String) and
		// _factory. New codes are easiest to check against the other lists when inserted in the
		// same place.
		if (cmd == RallyAppCommandFactory.ABORTACTION) return RallyAppCommandFactory.__ABORTACTION;
		
		// ABORTAPPL 1104 is tested here, and EXITAPPL 1105 much later under E. Test order only
		// matters for equal values, and this pair differs.
		if (cmd == RallyAppCommandFactory.ABORTAPPL) return RallyAppCommandFactory.__ABORTAPPL;
		
		if (cmd == RallyAppCommandFactory.ABORTTASK) return RallyAppCommandFactory.__ABORTTASK;
		if (cmd == RallyAppCommandFactory.ADDNL) return RallyAppCommandFactory.__ADDNL;
		if (cmd == RallyAppCommandFactory.BDELETE) return RallyAppCommandFactory.__BDELETE;
		if (cmd == RallyAppCommandFactory.BOL) return RallyAppCommandFactory.__BOL;
		if (cmd == RallyAppCommandFactory.BOTTOM) return RallyAppCommandFactory.__BOTTOM;
		
		// BUDMODE 6004 gives "SET UPDATE". It is sorted under B by its constant name, not by its
		// display name, which starts with S.
		if (cmd == RallyAppCommandFactory.BUDMODE) return RallyAppCommandFactory.__BUDMODE;

		if (cmd == RallyAppCommandFactory.CLRCASESENS) return RallyAppCommandFactory.__CLRCASESENS;
		if (cmd == RallyAppCommandFactory.CLRDRAWMODE) return RallyAppCommandFactory.__CLRDRAWMODE;
		
		if (cmd == RallyAppCommandFactory.CLROVERTYPE) return RallyAppCommandFactory.__CLROVERTYPE;
		if (cmd == RallyAppCommandFactory.CLRPWRTYPE) return RallyAppCommandFactory.__CLRPWRTYPE;
		
		if (cmd == RallyAppCommandFactory.COMMIT) return RallyAppCommandFactory.__COMMIT;
		if (cmd == RallyAppCommandFactory.COMPRESSWDW) return RallyAppCommandFactory.__COMPRESSWDW;
		if (cmd == RallyAppCommandFactory.COPYRECORD) return RallyAppCommandFactory.__COPYRECORD;
		if (cmd == RallyAppCommandFactory.CPFROMBUF) return RallyAppCommandFactory.__CPFROMBUF;
		if (cmd == RallyAppCommandFactory.CPTOBUF) return RallyAppCommandFactory.__CPTOBUF;
		if (cmd == RallyAppCommandFactory.CTRLCHAR) return RallyAppCommandFactory.__CTRLCHAR;
		if (cmd == RallyAppCommandFactory.DEBUG_CURRENT) return RallyAppCommandFactory.__DEBUG_CURRENT;
		if (cmd == RallyAppCommandFactory.DEFINEWDW) return RallyAppCommandFactory.__DEFINEWDW;
		
		if (cmd == RallyAppCommandFactory.DEFMACRO) return RallyAppCommandFactory.__DEFMACRO;
		if (cmd == RallyAppCommandFactory.DELBOL) return RallyAppCommandFactory.__DELBOL;
		if (cmd == RallyAppCommandFactory.DELEOL) return RallyAppCommandFactory.__DELEOL;
		if (cmd == RallyAppCommandFactory.DELLINE) return RallyAppCommandFactory.__DELLINE;
		if (cmd == RallyAppCommandFactory.DELREC) return RallyAppCommandFactory.__DELREC;
		if (cmd == RallyAppCommandFactory.DELTOMARK) return RallyAppCommandFactory.__DELTOMARK;
		if (cmd == RallyAppCommandFactory.DELWORD) return RallyAppCommandFactory.__DELWORD;
		
		if (cmd == RallyAppCommandFactory.DOWN) return RallyAppCommandFactory.__DOWN;
		if (cmd == RallyAppCommandFactory.DOWNPAGE) return RallyAppCommandFactory.__DOWNPAGE;
		
		if (cmd == RallyAppCommandFactory.EDIT_CURRENT) return RallyAppCommandFactory.__EDIT_CURRENT;
		if (cmd == RallyAppCommandFactory.EOL) return RallyAppCommandFactory.__EOL;
		
		// All 30 macro slots are covered here, although _factory returns null for every one of
		// them.
		if (cmd == RallyAppCommandFactory.EXEMAC0) return RallyAppCommandFactory.__EXEMAC0;
		if (cmd == RallyAppCommandFactory.EXEMAC1) return RallyAppCommandFactory.__EXEMAC1;
		if (cmd == RallyAppCommandFactory.EXEMAC2) return RallyAppCommandFactory.__EXEMAC2;
		if (cmd == RallyAppCommandFactory.EXEMAC3) return RallyAppCommandFactory.__EXEMAC3;
		if (cmd == RallyAppCommandFactory.EXEMAC4) return RallyAppCommandFactory.__EXEMAC4;
		if (cmd == RallyAppCommandFactory.EXEMAC5) return RallyAppCommandFactory.__EXEMAC5;
		if (cmd == RallyAppCommandFactory.EXEMAC6) return RallyAppCommandFactory.__EXEMAC6;
		if (cmd == RallyAppCommandFactory.EXEMAC7) return RallyAppCommandFactory.__EXEMAC7;
		if (cmd == RallyAppCommandFactory.EXEMAC8) return RallyAppCommandFactory.__EXEMAC8;
		if (cmd == RallyAppCommandFactory.EXEMAC9) return RallyAppCommandFactory.__EXEMAC9;
		// Slot 10 is tested against 1161, so translate(1161) gives "EXEMAC10". translate(1160)
		// passes all 30 slot tests and stops at the EXEMACF test below.
		if (cmd == RallyAppCommandFactory.EXEMAC10) return RallyAppCommandFactory.__EXEMAC10;
		if (cmd == RallyAppCommandFactory.EXEMAC11) return RallyAppCommandFactory.__EXEMAC11;
		if (cmd == RallyAppCommandFactory.EXEMAC12) return RallyAppCommandFactory.__EXEMAC12;
		if (cmd == RallyAppCommandFactory.EXEMAC13) return RallyAppCommandFactory.__EXEMAC13;
		if (cmd == RallyAppCommandFactory.EXEMAC14) return RallyAppCommandFactory.__EXEMAC14;
		if (cmd == RallyAppCommandFactory.EXEMAC15) return RallyAppCommandFactory.__EXEMAC15;
		if (cmd == RallyAppCommandFactory.EXEMAC16) return RallyAppCommandFactory.__EXEMAC16;
		if (cmd == RallyAppCommandFactory.EXEMAC17) return RallyAppCommandFactory.__EXEMAC17;
		if (cmd == RallyAppCommandFactory.EXEMAC18) return RallyAppCommandFactory.__EXEMAC18;
		if (cmd == RallyAppCommandFactory.EXEMAC19) return RallyAppCommandFactory.__EXEMAC19;
		if (cmd == RallyAppCommandFactory.EXEMAC20) return RallyAppCommandFactory.__EXEMAC20;
		if (cmd == RallyAppCommandFactory.EXEMAC21) return RallyAppCommandFactory.__EXEMAC21;
		if (cmd == RallyAppCommandFactory.EXEMAC22) return RallyAppCommandFactory.__EXEMAC22;
		if (cmd == RallyAppCommandFactory.EXEMAC23) return RallyAppCommandFactory.__EXEMAC23;
		if (cmd == RallyAppCommandFactory.EXEMAC24) return RallyAppCommandFactory.__EXEMAC24;
		if (cmd == RallyAppCommandFactory.EXEMAC25) return RallyAppCommandFactory.__EXEMAC25;
		if (cmd == RallyAppCommandFactory.EXEMAC26) return RallyAppCommandFactory.__EXEMAC26;
		if (cmd == RallyAppCommandFactory.EXEMAC27) return RallyAppCommandFactory.__EXEMAC27;
		if (cmd == RallyAppCommandFactory.EXEMAC28) return RallyAppCommandFactory.__EXEMAC28;
		if (cmd == RallyAppCommandFactory.EXEMAC29) return RallyAppCommandFactory.__EXEMAC29;
		// Catches 1160 for both EXEMACF and EXEMACFA and returns "MACRO NAME".
		if (cmd == RallyAppCommandFactory.EXEMACF) return RallyAppCommandFactory.__EXEMACF;
		
		// translate(1101) gives "FINISH ACTION", the same text getCommandName gives for the
		// RallyCommand_FinishAction that _factory builds for 1101.
		if (cmd == RallyAppCommandFactory.EXITACTION) return RallyAppCommandFactory.__EXITACTION;
		if (cmd == RallyAppCommandFactory.EXITAPPL) return RallyAppCommandFactory.__EXITAPPL;
		if (cmd == RallyAppCommandFactory.EXITTASK) return RallyAppCommandFactory.__EXITTASK;
		if (cmd == RallyAppCommandFactory.EXPANDWDW) return RallyAppCommandFactory.__EXPANDWDW;
		if (cmd == RallyAppCommandFactory.EXPLODEWDW) return RallyAppCommandFactory.__EXPLODEWDW;
		if (cmd == RallyAppCommandFactory.EXTQUERY) return RallyAppCommandFactory.__EXTQUERY;
		if (cmd == RallyAppCommandFactory.FDELETE) return RallyAppCommandFactory.__FDELETE;
		if (cmd == RallyAppCommandFactory.FHOME) return RallyAppCommandFactory.__FHOME;
		if (cmd == RallyAppCommandFactory.FIND) return RallyAppCommandFactory.__FIND;
		
		if (cmd == RallyAppCommandFactory.FINDANDDEL) return RallyAppCommandFactory.__FINDANDDEL;
		// FINSNEXT 6022 is sorted under F with the field codes, though its name is "INSERT RECORD
		// NEXT GROUP".
		if (cmd == RallyAppCommandFactory.FINSNEXT) return RallyAppCommandFactory.__FINSNEXT;
		if (cmd == RallyAppCommandFactory.FLAST) return RallyAppCommandFactory.__FLAST;
		if (cmd == RallyAppCommandFactory.FLISTVAL) return RallyAppCommandFactory.__FLISTVAL;
		if (cmd == RallyAppCommandFactory.FNEXT) return RallyAppCommandFactory.__FNEXT;
		if (cmd == RallyAppCommandFactory.FPICKVAL) return RallyAppCommandFactory.__FPICKVAL;
		if (cmd == RallyAppCommandFactory.FPREV) return RallyAppCommandFactory.__FPREV;
		if (cmd == RallyAppCommandFactory.FRFUNCTION) return RallyAppCommandFactory.__FRFUNCTION;
		
		if (cmd == RallyAppCommandFactory.GLBLREPLACE) return RallyAppCommandFactory.__GLBLREPLACE;
		if (cmd == RallyAppCommandFactory.HIGHTOMARK) return RallyAppCommandFactory.__HIGHTOMARK;
		if (cmd == RallyAppCommandFactory.HIGHTYPESET) return RallyAppCommandFactory.__HIGHTYPESET;
		if (cmd == RallyAppCommandFactory.HOME) return RallyAppCommandFactory.__HOME;
		
		if (cmd == RallyAppCommandFactory.IGNORE) return RallyAppCommandFactory.__IGNORE;
		if (cmd == RallyAppCommandFactory.INSAFTER) return RallyAppCommandFactory.__INSAFTER;
		if (cmd == RallyAppCommandFactory.INSBEFORE) return RallyAppCommandFactory.__INSBEFORE;
		if (cmd == RallyAppCommandFactory.INSERTLINE) return RallyAppCommandFactory.__INSERTLINE;
		// INTERRUPT is sorted between INSERTLINE and JUMPTOMARK here. translate(1226) gives
		// "INTERRUPT", which is also the only name translate(String) accepts for it.
		if (cmd == RallyAppCommandFactory.INTERRUPT) return RallyAppCommandFactory.__INTERRUPT;
		if (cmd == RallyAppCommandFactory.JUMPTOMARK) return RallyAppCommandFactory.__JUMPTOMARK;
		if (cmd == RallyAppCommandFactory.KHELP) return RallyAppCommandFactory.__KHELP;
		
		if (cmd == RallyAppCommandFactory.KMPPRINT) return RallyAppCommandFactory.__KMPPRINT;
		if (cmd == RallyAppCommandFactory.LDTOMARK) return RallyAppCommandFactory.__LDTOMARK;
		
		if (cmd == RallyAppCommandFactory.LEFT) return RallyAppCommandFactory.__LEFT;
		if (cmd == RallyAppCommandFactory.LOADMACROS) return RallyAppCommandFactory.__LOADMACROS;
		if (cmd == RallyAppCommandFactory.MACFMFILE) return RallyAppCommandFactory.__MACFMFILE;
		if (cmd == RallyAppCommandFactory.MACTOFILE) return RallyAppCommandFactory.__MACTOFILE;
		if (cmd == RallyAppCommandFactory.MARK) return RallyAppCommandFactory.__MARK;
		
		if (cmd == RallyAppCommandFactory.MENU) return RallyAppCommandFactory.__MENU;
		if (cmd == RallyAppCommandFactory.MENULEFT) return RallyAppCommandFactory.__MENULEFT;
		if (cmd == RallyAppCommandFactory.MENURIGHT) return RallyAppCommandFactory.__MENURIGHT;
		if (cmd == RallyAppCommandFactory.MOVEWDW) return RallyAppCommandFactory.__MOVEWDW;
		if (cmd == RallyAppCommandFactory.NEXTLINE) return RallyAppCommandFactory.__NEXTLINE;
		if (cmd == RallyAppCommandFactory.NEXTMCH) return RallyAppCommandFactory.__NEXTMCH;
		
		if (cmd == RallyAppCommandFactory.NEXTWORD) return RallyAppCommandFactory.__NEXTWORD;
		if (cmd == RallyAppCommandFactory.OVERLAYBLK) return RallyAppCommandFactory.__OVERLAYBLK;
		if (cmd == RallyAppCommandFactory.PALL) return RallyAppCommandFactory.__PALL;
		if (cmd == RallyAppCommandFactory.PHOME) return RallyAppCommandFactory.__PHOME;
		if (cmd == RallyAppCommandFactory.PICKFIELD) return RallyAppCommandFactory.__PICKFIELD;
		
		if (cmd == RallyAppCommandFactory.PICKTASK) return RallyAppCommandFactory.__PICKTASK;
		if (cmd == RallyAppCommandFactory.PLAST) return RallyAppCommandFactory.__PLAST;
		
		if (cmd == RallyAppCommandFactory.PNEXT) return RallyAppCommandFactory.__PNEXT;
		if (cmd == RallyAppCommandFactory.PPAGE) return RallyAppCommandFactory.__PPAGE;
		if (cmd == RallyAppCommandFactory.PPREV) return RallyAppCommandFactory.__PPREV;
		if (cmd == RallyAppCommandFactory.PREST) return RallyAppCommandFactory.__PREST;
		if (cmd == RallyAppCommandFactory.PREVMCH) return RallyAppCommandFactory.__PREVMCH;
		if (cmd == RallyAppCommandFactory.PREVMENU) return RallyAppCommandFactory.__PREVMENU;
		if (cmd == RallyAppCommandFactory.PREVWORD) return RallyAppCommandFactory.__PREVWORD;
		
		if (cmd == RallyAppCommandFactory.PRHOME) return RallyAppCommandFactory.__PRHOME;
		if (cmd == RallyAppCommandFactory.PRLAST) return RallyAppCommandFactory.__PRLAST;
		
		if (cmd == RallyAppCommandFactory.PRNEXT) return RallyAppCommandFactory.__PRNEXT;
		if (cmd == RallyAppCommandFactory.PRNTSCRN) return RallyAppCommandFactory.__PRNTSCRN;
		if (cmd == RallyAppCommandFactory.PRNTVNUM) return RallyAppCommandFactory.__PRNTVNUM;
		if (cmd == RallyAppCommandFactory.PROMPT) return RallyAppCommandFactory.__PROMPT;
		
		if (cmd == RallyAppCommandFactory.PRPREV) return RallyAppCommandFactory.__PRPREV;
		if (cmd == RallyAppCommandFactory.PUTFIELD) return RallyAppCommandFactory.__PUTFIELD;
		if (cmd == RallyAppCommandFactory.PWDELETE) return RallyAppCommandFactory.__PWDELETE;
		if (cmd == RallyAppCommandFactory.QBE) return RallyAppCommandFactory.__QBE;
		if (cmd == RallyAppCommandFactory.QUERY) return RallyAppCommandFactory.__QUERY;
		
		if (cmd == RallyAppCommandFactory.READFILE) return RallyAppCommandFactory.__READFILE;
		if (cmd == RallyAppCommandFactory.RECALLQUERY) return RallyAppCommandFactory.__RECALLQUERY;
		if (cmd == RallyAppCommandFactory.RECALLRECORD) return RallyAppCommandFactory.__RECALLRECORD;
		if (cmd == RallyAppCommandFactory.REFRESH) return RallyAppCommandFactory.__REFRESH;
		
		if (cmd == RallyAppCommandFactory.REMOVEBLK) return RallyAppCommandFactory.__REMOVEBLK;		
		if (cmd == RallyAppCommandFactory.REPLACE) return RallyAppCommandFactory.__REPLACE;
		if (cmd == RallyAppCommandFactory.RESIZEWDW) return RallyAppCommandFactory.__RESIZEWDW;
		if (cmd == RallyAppCommandFactory.RGHOME) return RallyAppCommandFactory.__RGHOME;
		if (cmd == RallyAppCommandFactory.RGLAST) return RallyAppCommandFactory.__RGLAST;
		if (cmd == RallyAppCommandFactory.RGNEXT) return RallyAppCommandFactory.__RGNEXT;
		if (cmd == RallyAppCommandFactory.RGPREV) return RallyAppCommandFactory.__RGPREV;
		
		if (cmd == RallyAppCommandFactory.RHOME) return RallyAppCommandFactory.__RHOME;
		if (cmd == RallyAppCommandFactory.RIGHT) return RallyAppCommandFactory.__RIGHT;
		if (cmd == RallyAppCommandFactory.RLAST) return RallyAppCommandFactory.__RLAST;
		if (cmd == RallyAppCommandFactory.RNEXT) return RallyAppCommandFactory.__RNEXT;
		if (cmd == RallyAppCommandFactory.ROAMFIRST) return RallyAppCommandFactory.__ROAMFIRST;
		if (cmd == RallyAppCommandFactory.ROAMLAST) return RallyAppCommandFactory.__ROAMLAST;
		
		if (cmd == RallyAppCommandFactory.ROLLBACK) return RallyAppCommandFactory.__ROLLBACK;
		if (cmd == RallyAppCommandFactory.RPREV) return RallyAppCommandFactory.__RPREV;
		if (cmd == RallyAppCommandFactory.SAVEMACROS) return RallyAppCommandFactory.__SAVEMACROS;
		if (cmd == RallyAppCommandFactory.SCROLLWDW) return RallyAppCommandFactory.__SCROLLWDW;
		if (cmd == RallyAppCommandFactory.SELECT) return RallyAppCommandFactory.__SELECT;
		if (cmd == RallyAppCommandFactory.SETCASESENS) return RallyAppCommandFactory.__SETCASESENS;
		if (cmd == RallyAppCommandFactory.SETDELAYCNT) return RallyAppCommandFactory.__SETDELAYCNT;
		
		if (cmd == RallyAppCommandFactory.SETDRAWMODE) return RallyAppCommandFactory.__SETDRAWMODE;
		if (cmd == RallyAppCommandFactory.SETOVERTYPE) return RallyAppCommandFactory.__SETOVERTYPE;
		if (cmd == RallyAppCommandFactory.SETPWRTYPE) return RallyAppCommandFactory.__SETPWRTYPE;
		if (cmd == RallyAppCommandFactory.SETRPTCNT) return RallyAppCommandFactory.__SETRPTCNT;

		if (cmd == RallyAppCommandFactory.SHELL) return RallyAppCommandFactory.__SHELL;
		if (cmd == RallyAppCommandFactory.STACK) return RallyAppCommandFactory.__STACK;
		// translate(1210) returns "DO". Round-tripping that text through translate(String) gives
		// 1210 again.
		if (cmd == RallyAppCommandFactory.TASK) return RallyAppCommandFactory.__TASK;
		if (cmd == RallyAppCommandFactory.TERMINATOR) return RallyAppCommandFactory.__TERMINATOR;
		
		if (cmd == RallyAppCommandFactory.TOGCASESENS) return RallyAppCommandFactory.__TOGCASESENS;
		if (cmd == RallyAppCommandFactory.TOGDRAWMODE) return RallyAppCommandFactory.__TOGDRAWMODE;
		if (cmd == RallyAppCommandFactory.TOGGLEDIRECTION) return RallyAppCommandFactory.__TOGGLEDIRECTION;
		// TOGGLETASK follows TOGGLEDIRECTION because the list is sorted by constant names.
		// translate(1200) gives "NEXT TASK".
		if (cmd == RallyAppCommandFactory.TOGGLETASK) return RallyAppCommandFactory.__TOGGLETASK;
		
		if (cmd == RallyAppCommandFactory.TOGOVERTYPE) return RallyAppCommandFactory.__TOGOVERTYPE;
		
		if (cmd == RallyAppCommandFactory.TOGPWRTYPE) return RallyAppCommandFactory.__TOGPWRTYPE;
		
		
		
		if (cmd == RallyAppCommandFactory.TOP) return RallyAppCommandFactory.__TOP;
		if (cmd == RallyAppCommandFactory.TOPMENU) return RallyAppCommandFactory.__TOPMENU;
		if (cmd == RallyAppCommandFactory.TURTLECLEAR) return RallyAppCommandFactory.__TURTLECLEAR;
		if (cmd == RallyAppCommandFactory.TURTLEHL) return RallyAppCommandFactory.__TURTLEHL;		
		if (cmd == RallyAppCommandFactory.TURTLELD) return RallyAppCommandFactory.__TURTLELD;
		if (cmd == RallyAppCommandFactory.ULDTOMARK) return RallyAppCommandFactory.__ULDTOMARK;
		
		if (cmd == RallyAppCommandFactory.ULDTURTLE) return RallyAppCommandFactory.__ULDTURTLE;
		if (cmd == RallyAppCommandFactory.UNDELLINE) return RallyAppCommandFactory.__UNDELLINE;
		if (cmd == RallyAppCommandFactory.UNDELRECAFTER) return RallyAppCommandFactory.__UNDELRECAFTER;
	
		if (cmd == RallyAppCommandFactory.UNDELRECBEFORE) return RallyAppCommandFactory.__UNDELRECBEFORE;
		if (cmd == RallyAppCommandFactory.UNDELRECNEXT) return RallyAppCommandFactory.__UNDELRECNEXT;
		
		
		if (cmd == RallyAppCommandFactory.UNDELWORD) return RallyAppCommandFactory.__UNDELWORD;
		if (cmd == RallyAppCommandFactory.UP) return RallyAppCommandFactory.__UP;
		// translate(6015) gives "UPDATE CALCULATIONS". UPDATEFORM 2 was answered at the top with
		// "UpdateForm", so the two codes never share a result.
		if (cmd == RallyAppCommandFactory.UPDATE) return RallyAppCommandFactory.__UPDATE;
		if (cmd == RallyAppCommandFactory.UPPAGE) return RallyAppCommandFactory.__UPPAGE;
		
		if (cmd == RallyAppCommandFactory.WALL) return RallyAppCommandFactory.__WALL;
		if (cmd == RallyAppCommandFactory.WINDONE) return RallyAppCommandFactory.__WINDONE;
		if (cmd == RallyAppCommandFactory.WINDOWN) return RallyAppCommandFactory.__WINDOWN;
		if (cmd == RallyAppCommandFactory.WINLEFT) return RallyAppCommandFactory.__WINLEFT;
		if (cmd == RallyAppCommandFactory.WINRIGHT) return RallyAppCommandFactory.__WINRIGHT;
		// WINUP 7500 is tested after WINDONE, WINDOWN, WINLEFT and WINRIGHT, because the list
		// follows names, not values.
		if (cmd == RallyAppCommandFactory.WINUP) return RallyAppCommandFactory.__WINUP;
		if (cmd == RallyAppCommandFactory.WMENU) return RallyAppCommandFactory.__WMENU;
		if (cmd == RallyAppCommandFactory.WPAGE) return RallyAppCommandFactory.__WPAGE;
		
		if (cmd == RallyAppCommandFactory.WREST) return RallyAppCommandFactory.__WREST;	
		if (cmd == RallyAppCommandFactory.WRITEFILE) return RallyAppCommandFactory.__WRITEFILE;
		// WSCREEN is the last test. Any code that gets past it has no constant.
		if (cmd == RallyAppCommandFactory.WSCREEN) return RallyAppCommandFactory.__WSCREEN;
		
		
		// Reached for any value without a constant, negative values included, and for EXEMACFA
		// only through its shared value with EXEMACF.
		return "";
}
	/**
	 * Accepts either the display name or the alias, in any letter case, with underscores standing
	 * for blanks. "quit_task", "QUIT TASK" and "aborttask" all give 1102. Null gives -1, and any
	 * other unknown text gives 0.
	 */
	public static int translate(String str) {
		// -1 is kept apart from the unknown-name result 0, but factory(String) never reaches this
		// case because it rejects null itself.
		if (str == null) return -1;
		
		// After this, "exit_action" becomes "EXIT ACTION". That still matches neither "FINISH
		// ACTION" nor "EXITACTION", so it falls through to 0.
		str = StringService.replaceAll(str.toUpperCase(),"_"," ");
		
		// The name "Null" yields 0, the same value as an unknown name. Callers cannot tell the two
		// apart.
		if (str.equalsIgnoreCase(__NULLCOMMAND))
		    return RallyAppCommandFactory.NULLCOMMAND;
		// Only the three engine names are stored in mixed case. The case-blind test lets the
		// upper-cased input "DUMMY" still match "Dummy".
		if (str.equalsIgnoreCase(__DUMMYCOMMAND))
		    return RallyAppCommandFactory.DUMMYCOMMAND;
		// A blank in "update form" keeps this test from matching, because "UpdateForm" has none.
		// factory(String)'s retry removes the blank and reaches code 2.
		if (str.equalsIgnoreCase(__UPDATEFORM))
		    return RallyAppCommandFactory.UPDATEFORM;
		
	    // Display name and alias are tested one after the other for each code. The first match
	    // wins, so no string may appear for two different codes.
	    if (str.equalsIgnoreCase(__ABORTACTION))
           return RallyAppCommandFactory.ABORTACTION;
	    // "abort action" does not match "ABORTACTION" here because of the blank. translate gives
	    // 0, and factory(String)'s retry then tries "abortaction", which matches and gives 1100.
	    if (str.equalsIgnoreCase(__ABORTACTIONA))
           return RallyAppCommandFactory.ABORTACTION;
	
	    if (str.equalsIgnoreCase(__ABORTAPPL))
           return RallyAppCommandFactory.ABORTAPPL;
	    if (str.equalsIgnoreCase(__ABORTAPPLA))
           return RallyAppCommandFactory.ABORTAPPL;
	
	    if (str.equalsIgnoreCase(__ABORTTASK))
           return RallyAppCommandFactory.ABORTTASK;
	    if (str.equalsIgnoreCase(__ABORTTASKA))
           return RallyAppCommandFactory.ABORTTASK;
	    if (str.equalsIgnoreCase(__ADDNL))
           return RallyAppCommandFactory.ADDNL;
	    if (str.equalsIgnoreCase(__ADDNLA))
           return RallyAppCommandFactory.ADDNL;
	    if (str.equalsIgnoreCase(__BDELETE))
           return RallyAppCommandFactory.BDELETE;
	    if (str.equalsIgnoreCase(__BDELETEA))
           return RallyAppCommandFactory.BDELETE;
	    if (str.equalsIgnoreCase(__BOL))
           return RallyAppCommandFactory.BOL;
	    if (str.equalsIgnoreCase(__BOLA))
           return RallyAppCommandFactory.BOL;
	    if (str.equalsIgnoreCase(__BOTTOM))
           return RallyAppCommandFactory.BOTTOM;
	    if (str.equalsIgnoreCase(__BOTTOMA))
           return RallyAppCommandFactory.BOTTOM;
	    if (str.equalsIgnoreCase(__BUDMODE))
           return RallyAppCommandFactory.BUDMODE;
	    if (str.equalsIgnoreCase(__BUDMODEA))
           return RallyAppCommandFactory.BUDMODE;
	    if (str.equalsIgnoreCase(__CLRCASESENS))
           return RallyAppCommandFactory.CLRCASESENS;
	    if (str.equalsIgnoreCase(__CLRCASESENSA))
           return RallyAppCommandFactory.CLRCASESENS;
	    if (str.equalsIgnoreCase(__CLRDRAWMODE))
           return RallyAppCommandFactory.CLRDRAWMODE;
	    if (str.equalsIgnoreCase(__CLRDRAWMODEA))
           return RallyAppCommandFactory.CLRDRAWMODE;
	    if (str.equalsIgnoreCase(__CLROVERTYPE))
           return RallyAppCommandFactory.CLROVERTYPE;
	    if (str.equalsIgnoreCase(__CLROVERTYPEA))
           return RallyAppCommandFactory.CLROVERTYPE;
	    if (str.equalsIgnoreCase(__CLRPWRTYPE))
           return RallyAppCommandFactory.CLRPWRTYPE;
	    if (str.equalsIgnoreCase(__CLRPWRTYPEA))
           return RallyAppCommandFactory.CLRPWRTYPE;
	    // Single test because COMMIT has no alias constant.
	    if (str.equalsIgnoreCase(__COMMIT))
           return RallyAppCommandFactory.COMMIT;
	    if (str.equalsIgnoreCase(__COMPRESSWDW))
           return RallyAppCommandFactory.COMPRESSWDW;
	    if (str.equalsIgnoreCase(__COMPRESSWDWA))
           return RallyAppCommandFactory.COMPRESSWDW;
	    if (str.equalsIgnoreCase(__COPYRECORD))
           return RallyAppCommandFactory.COPYRECORD;
	    if (str.equalsIgnoreCase(__COPYRECORDA))
           return RallyAppCommandFactory.COPYRECORD;
	    if (str.equalsIgnoreCase(__CPFROMBUF))
           return RallyAppCommandFactory.CPFROMBUF;
	    if (str.equalsIgnoreCase(__CPFROMBUFA))
           return RallyAppCommandFactory.CPFROMBUF;
	    if (str.equalsIgnoreCase(__CPTOBUF))
           return RallyAppCommandFactory.CPTOBUF;
	    if (str.equalsIgnoreCase(__CPTOBUFA))
           return RallyAppCommandFactory.CPTOBUF;
	    if (str.equalsIgnoreCase(__CTRLCHAR))
           return RallyAppCommandFactory.CTRLCHAR;
	    if (str.equalsIgnoreCase(__CTRLCHARA))
           return RallyAppCommandFactory.CTRLCHAR;
	    // Both tests compare against the same text. The second can only match when the first
	    // already has, and the result is the same code.
	    if (str.equalsIgnoreCase(__DEBUG_CURRENT))
           return RallyAppCommandFactory.DEBUG_CURRENT;
	    if (str.equalsIgnoreCase(__DEBUG_CURRENTA))
           return RallyAppCommandFactory.DEBUG_CURRENT;
	    if (str.equalsIgnoreCase(__DEFINEWDW))
           return RallyAppCommandFactory.DEFINEWDW;
	    if (str.equalsIgnoreCase(__DEFINEWDWA))
           return RallyAppCommandFactory.DEFINEWDW;
	    if (str.equalsIgnoreCase(__DEFMACRO))
           return RallyAppCommandFactory.DEFMACRO;
	    if (str.equalsIgnoreCase(__DEFMACROA))
           return RallyAppCommandFactory.DEFMACRO;
	    if (str.equalsIgnoreCase(__DELBOL))
           return RallyAppCommandFactory.DELBOL;
	    if (str.equalsIgnoreCase(__DELBOLA))
           return RallyAppCommandFactory.DELBOL;
	    if (str.equalsIgnoreCase(__DELEOL))
           return RallyAppCommandFactory.DELEOL;
	    if (str.equalsIgnoreCase(__DELEOLA))
           return RallyAppCommandFactory.DELEOL;
	    if (str.equalsIgnoreCase(__DELLINE))
           return RallyAppCommandFactory.DELLINE;
	    if (str.equalsIgnoreCase(__DELLINEA))
           return RallyAppCommandFactory.DELLINE;
	    if (str.equalsIgnoreCase(__DELREC))
           return RallyAppCommandFactory.DELREC;
	    if (str.equalsIgnoreCase(__DELRECA))
           return RallyAppCommandFactory.DELREC;
	    if (str.equalsIgnoreCase(__DELTOMARK))
           return RallyAppCommandFactory.DELTOMARK;
	    if (str.equalsIgnoreCase(__DELTOMARKA))
           return RallyAppCommandFactory.DELTOMARK;
	    if (str.equalsIgnoreCase(__DELWORD))
           return RallyAppCommandFactory.DELWORD;
	    if (str.equalsIgnoreCase(__DELWORDA))
           return RallyAppCommandFactory.DELWORD;
	    if (str.equalsIgnoreCase(__DOWN))
           return RallyAppCommandFactory.DOWN;
	    if (str.equalsIgnoreCase(__DOWNA))
           return RallyAppCommandFactory.DOWN;
	    if (str.equalsIgnoreCase(__DOWNPAGE))
           return RallyAppCommandFactory.DOWNPAGE;
	    if (str.equalsIgnoreCase(__DOWNPAGEA))
           return RallyAppCommandFactory.DOWNPAGE;
	    if (str.equalsIgnoreCase(__EDIT_CURRENT))
           return RallyAppCommandFactory.EDIT_CURRENT;
	    if (str.equalsIgnoreCase(__EDIT_CURRENTA))
           return RallyAppCommandFactory.EDIT_CURRENT;
	    if (str.equalsIgnoreCase(__EOL))
           return RallyAppCommandFactory.EOL;
	    if (str.equalsIgnoreCase(__EOLA))
           return RallyAppCommandFactory.EOL;
	    // One test per slot, since display name and constant name coincide. "exemac7" in any case
	    // gives 1157.
	    if (str.equalsIgnoreCase(__EXEMAC0))
           return RallyAppCommandFactory.EXEMAC0;
	    if (str.equalsIgnoreCase(__EXEMAC1))
           return RallyAppCommandFactory.EXEMAC1;
	    if (str.equalsIgnoreCase(__EXEMAC2))
           return RallyAppCommandFactory.EXEMAC2;
	    if (str.equalsIgnoreCase(__EXEMAC3))
           return RallyAppCommandFactory.EXEMAC3;
	    if (str.equalsIgnoreCase(__EXEMAC4))
           return RallyAppCommandFactory.EXEMAC4;
	    if (str.equalsIgnoreCase(__EXEMAC5))
           return RallyAppCommandFactory.EXEMAC5;
	    if (str.equalsIgnoreCase(__EXEMAC6))
           return RallyAppCommandFactory.EXEMAC6;
	    if (str.equalsIgnoreCase(__EXEMAC7))
           return RallyAppCommandFactory.EXEMAC7;
	    if (str.equalsIgnoreCase(__EXEMAC8))
           return RallyAppCommandFactory.EXEMAC8;
	    if (str.equalsIgnoreCase(__EXEMAC9))
           return RallyAppCommandFactory.EXEMAC9;
	    // "exemac10" gives 1161, not 1160. "exemac 10" fails here and reaches 1161 only through
	    // factory(String)'s blank-stripping retry.
	    if (str.equalsIgnoreCase(__EXEMAC10))
           return RallyAppCommandFactory.EXEMAC10;
	    if (str.equalsIgnoreCase(__EXEMAC11))
           return RallyAppCommandFactory.EXEMAC11;
	    if (str.equalsIgnoreCase(__EXEMAC12))
           return RallyAppCommandFactory.EXEMAC12;
	    if (str.equalsIgnoreCase(__EXEMAC13))
           return RallyAppCommandFactory.EXEMAC13;
	    if (str.equalsIgnoreCase(__EXEMAC14))
           return RallyAppCommandFactory.EXEMAC14;
	    if (str.equalsIgnoreCase(__EXEMAC15))
           return RallyAppCommandFactory.EXEMAC15;
	    if (str.equalsIgnoreCase(__EXEMAC16))
           return RallyAppCommandFactory.EXEMAC16;
	    if (str.equalsIgnoreCase(__EXEMAC17))
           return RallyAppCommandFactory.EXEMAC17;
	    if (str.equalsIgnoreCase(__EXEMAC18))
           return RallyAppCommandFactory.EXEMAC18;
	    if (str.equalsIgnoreCase(__EXEMAC19))
           return RallyAppCommandFactory.EXEMAC19;
	    if (str.equalsIgnoreCase(__EXEMAC20))
           return RallyAppCommandFactory.EXEMAC20;
	    if (str.equalsIgnoreCase(__EXEMAC21))
           return RallyAppCommandFactory.EXEMAC21;
	    if (str.equalsIgnoreCase(__EXEMAC22))
           return RallyAppCommandFactory.EXEMAC22;
	    if (str.equalsIgnoreCase(__EXEMAC23))
           return RallyAppCommandFactory.EXEMAC23;
	    if (str.equalsIgnoreCase(__EXEMAC24))
           return RallyAppCommandFactory.EXEMAC24;
	    if (str.equalsIgnoreCase(__EXEMAC25))
           return RallyAppCommandFactory.EXEMAC25;
	    if (str.equalsIgnoreCase(__EXEMAC26))
           return RallyAppCommandFactory.EXEMAC26;
	    if (str.equalsIgnoreCase(__EXEMAC27))
           return RallyAppCommandFactory.EXEMAC27;
	    if (str.equalsIgnoreCase(__EXEMAC28))
           return RallyAppCommandFactory.EXEMAC28;
	    if (str.equalsIgnoreCase(__EXEMAC29))
           return RallyAppCommandFactory.EXEMAC29;
	    // Alias and display name of the macro-name entry. Both return 1160.
	    if (str.equalsIgnoreCase(__EXEMACFA))
           return RallyAppCommandFactory.EXEMACF;
	    // "MACRO NAME" also gives 1160. So translate(translate(1160)) is 1160, as for every code
	    // that translate(int) names.
	    if (str.equalsIgnoreCase(__EXEMACF))
           return RallyAppCommandFactory.EXEMACF;
	    if (str.equalsIgnoreCase(__EXITACTION))
           return RallyAppCommandFactory.EXITACTION;
	    if (str.equalsIgnoreCase(__EXITACTIONA))
           return RallyAppCommandFactory.EXITACTION;
	    if (str.equalsIgnoreCase(__EXITAPPL))
           return RallyAppCommandFactory.EXITAPPL;
	    if (str.equalsIgnoreCase(__EXITAPPLA))
           return RallyAppCommandFactory.EXITAPPL;
	    if (str.equalsIgnoreCase(__EXITTASK))
           return RallyAppCommandFactory.EXITTASK;
	    if (str.equalsIgnoreCase(__EXITTASKA))
           return RallyAppCommandFactory.EXITTASK;
	    if (str.equalsIgnoreCase(__EXPANDWDW))
           return RallyAppCommandFactory.EXPANDWDW;
	    if (str.equalsIgnoreCase(__EXPANDWDWA))
           return RallyAppCommandFactory.EXPANDWDW;
	    if (str.equalsIgnoreCase(__EXPLODEWDW))
           return RallyAppCommandFactory.EXPLODEWDW;
	    if (str.equalsIgnoreCase(__EXPLODEWDWA))
           return RallyAppCommandFactory.EXPLODEWDW;
	    if (str.equalsIgnoreCase(__EXTQUERY))
           return RallyAppCommandFactory.EXTQUERY;
	    if (str.equalsIgnoreCase(__EXTQUERYA))
           return RallyAppCommandFactory.EXTQUERY;
	    if (str.equalsIgnoreCase(__FDELETE))
           return RallyAppCommandFactory.FDELETE;
	    if (str.equalsIgnoreCase(__FDELETEA))
           return RallyAppCommandFactory.FDELETE;
	    if (str.equalsIgnoreCase(__FHOME))
           return RallyAppCommandFactory.FHOME;
	    if (str.equalsIgnoreCase(__FHOMEA))
           return RallyAppCommandFactory.FHOME;
	    // FIND has a single test. "find" gives 1529, while "find and del" gives 0 here; factory's
	    // retry then tries "findanddel", which matches the FINDANDDEL alias and gives 1539.
	    if (str.equalsIgnoreCase(__FIND))
           return RallyAppCommandFactory.FIND;
	    if (str.equalsIgnoreCase(__FINDANDDEL))
           return RallyAppCommandFactory.FINDANDDEL;
	    if (str.equalsIgnoreCase(__FINDANDDELA))
           return RallyAppCommandFactory.FINDANDDEL;
	    if (str.equalsIgnoreCase(__FINSNEXT))
           return RallyAppCommandFactory.FINSNEXT;
	    if (str.equalsIgnoreCase(__FINSNEXTA))
           return RallyAppCommandFactory.FINSNEXT;
	    if (str.equalsIgnoreCase(__FLAST))
           return RallyAppCommandFactory.FLAST;
	    if (str.equalsIgnoreCase(__FLASTA))
           return RallyAppCommandFactory.FLAST;
	    if (str.equalsIgnoreCase(__FLISTVAL))
           return RallyAppCommandFactory.FLISTVAL;
	    if (str.equalsIgnoreCase(__FLISTVALA))
           return RallyAppCommandFactory.FLISTVAL;
	    if (str.equalsIgnoreCase(__FNEXT))
           return RallyAppCommandFactory.FNEXT;
	    if (str.equalsIgnoreCase(__FNEXTA))
           return RallyAppCommandFactory.FNEXT;
	    if (str.equalsIgnoreCase(__FPICKVAL))
           return RallyAppCommandFactory.FPICKVAL;
	    if (str.equalsIgnoreCase(__FPICKVALA))
           return RallyAppCommandFactory.FPICKVAL;
	    if (str.equalsIgnoreCase(__FPREV))
           return RallyAppCommandFactory.FPREV;
	    if (str.equalsIgnoreCase(__FPREVA))
           return RallyAppCommandFactory.FPREV;
	    if (str.equalsIgnoreCase(__FRFUNCTION))
           return RallyAppCommandFactory.FRFUNCTION;
	    if (str.equalsIgnoreCase(__FRFUNCTIONA))
           return RallyAppCommandFactory.FRFUNCTION;
	    if (str.equalsIgnoreCase(__GLBLREPLACE))
           return RallyAppCommandFactory.GLBLREPLACE;
	    if (str.equalsIgnoreCase(__GLBLREPLACEA))
           return RallyAppCommandFactory.GLBLREPLACE;
	    if (str.equalsIgnoreCase(__HIGHTOMARK))
           return RallyAppCommandFactory.HIGHTOMARK;
	    if (str.equalsIgnoreCase(__HIGHTOMARKA))
           return RallyAppCommandFactory.HIGHTOMARK;
	    if (str.equalsIgnoreCase(__HIGHTYPESET))
           return RallyAppCommandFactory.HIGHTYPESET;
	    if (str.equalsIgnoreCase(__HIGHTYPESETA))
           return RallyAppCommandFactory.HIGHTYPESET;
	    if (str.equalsIgnoreCase(__HOME))
           return RallyAppCommandFactory.HOME;
	    if (str.equalsIgnoreCase(__HOMEA))
           return RallyAppCommandFactory.HOME;
	    if (str.equalsIgnoreCase(__IGNORE))
           return RallyAppCommandFactory.IGNORE;
	    if (str.equalsIgnoreCase(__INSAFTER))
           return RallyAppCommandFactory.INSAFTER;
	    if (str.equalsIgnoreCase(__INSAFTERA))
           return RallyAppCommandFactory.INSAFTER;
	    if (str.equalsIgnoreCase(__INSBEFORE))
           return RallyAppCommandFactory.INSBEFORE;
	    if (str.equalsIgnoreCase(__INSBEFOREA))
           return RallyAppCommandFactory.INSBEFORE;
	    if (str.equalsIgnoreCase(__INSERTLINE))
           return RallyAppCommandFactory.INSERTLINE;
	    if (str.equalsIgnoreCase(__INSERTLINEA))
           return RallyAppCommandFactory.INSERTLINE;
	    // INTERRUPT has a single test. translate("interrupt") gives 1226, and factory builds
	    // RallyCommand_Interrupt for it.
	    if (str.equalsIgnoreCase(__INTERRUPT))
           return RallyAppCommandFactory.INTERRUPT;
	    if (str.equalsIgnoreCase(__JUMPTOMARK))
           return RallyAppCommandFactory.JUMPTOMARK;
	    if (str.equalsIgnoreCase(__JUMPTOMARKA))
           return RallyAppCommandFactory.JUMPTOMARK;
	    if (str.equalsIgnoreCase(__KHELP))
           return RallyAppCommandFactory.KHELP;
	    if (str.equalsIgnoreCase(__KHELPA))
           return RallyAppCommandFactory.KHELP;
	    if (str.equalsIgnoreCase(__KMPPRINT))
           return RallyAppCommandFactory.KMPPRINT;
	    if (str.equalsIgnoreCase(__KMPPRINTA))
           return RallyAppCommandFactory.KMPPRINT;
	    if (str.equalsIgnoreCase(__LDTOMARK))
           return RallyAppCommandFactory.LDTOMARK;
	    if (str.equalsIgnoreCase(__LDTOMARKA))
           return RallyAppCommandFactory.LDTOMARK;
	    if (str.equalsIgnoreCase(__LEFT))
           return RallyAppCommandFactory.LEFT;
	    if (str.equalsIgnoreCase(__LEFTA))
           return RallyAppCommandFactory.LEFT;
	    if (str.equalsIgnoreCase(__LOADMACROS))
           return RallyAppCommandFactory.LOADMACROS;
	    if (str.equalsIgnoreCase(__LOADMACROSA))
           return RallyAppCommandFactory.LOADMACROS;
	    if (str.equalsIgnoreCase(__MACFMFILE))
           return RallyAppCommandFactory.MACFMFILE;
	    if (str.equalsIgnoreCase(__MACFMFILEA))
           return RallyAppCommandFactory.MACFMFILE;
	    if (str.equalsIgnoreCase(__MACTOFILE))
           return RallyAppCommandFactory.MACTOFILE;
	    if (str.equalsIgnoreCase(__MACTOFILEA))
           return RallyAppCommandFactory.MACTOFILE;
	    if (str.equalsIgnoreCase(__MARK))
           return RallyAppCommandFactory.MARK;
	    if (str.equalsIgnoreCase(__MARKA))
           return RallyAppCommandFactory.MARK;
	    if (str.equalsIgnoreCase(__MENU))
           return RallyAppCommandFactory.MENU;
	    if (str.equalsIgnoreCase(__MENUA))
           return RallyAppCommandFactory.MENU;
	    if (str.equalsIgnoreCase(__MENULEFT))
           return RallyAppCommandFactory.MENULEFT;
	    if (str.equalsIgnoreCase(__MENULEFTA))
           return RallyAppCommandFactory.MENULEFT;
	    if (str.equalsIgnoreCase(__MENURIGHT))
           return RallyAppCommandFactory.MENURIGHT;
	    if (str.equalsIgnoreCase(__MENURIGHTA))
           return RallyAppCommandFactory.MENURIGHT;
	    if (str.equalsIgnoreCase(__MOVEWDW))
           return RallyAppCommandFactory.MOVEWDW;
	    if (str.equalsIgnoreCase(__MOVEWDWA))
           return RallyAppCommandFactory.MOVEWDW;
	    if (str.equalsIgnoreCase(__NEXTLINE))
           return RallyAppCommandFactory.NEXTLINE;
	    if (str.equalsIgnoreCase(__NEXTLINEA))
           return RallyAppCommandFactory.NEXTLINE;
	    if (str.equalsIgnoreCase(__NEXTMCH))
           return RallyAppCommandFactory.NEXTMCH;
	    if (str.equalsIgnoreCase(__NEXTMCHA))
           return RallyAppCommandFactory.NEXTMCH;
	    if (str.equalsIgnoreCase(__NEXTWORD))
           return RallyAppCommandFactory.NEXTWORD;
	    if (str.equalsIgnoreCase(__NEXTWORDA))
           return RallyAppCommandFactory.NEXTWORD;
	    if (str.equalsIgnoreCase(__OVERLAYBLK))
           return RallyAppCommandFactory.OVERLAYBLK;
	    if (str.equalsIgnoreCase(__OVERLAYBLKA))
           return RallyAppCommandFactory.OVERLAYBLK;
	    if (str.equalsIgnoreCase(__PALL))
           return RallyAppCommandFactory.PALL;
	    if (str.equalsIgnoreCase(__PALLA))
           return RallyAppCommandFactory.PALL;
	    if (str.equalsIgnoreCase(__PHOME))
           return RallyAppCommandFactory.PHOME;
	    if (str.equalsIgnoreCase(__PHOMEA))
           return RallyAppCommandFactory.PHOME;
	    if (str.equalsIgnoreCase(__PICKFIELD))
           return RallyAppCommandFactory.PICKFIELD;
	    if (str.equalsIgnoreCase(__PICKFIELDA))
           return RallyAppCommandFactory.PICKFIELD;
	    if (str.equalsIgnoreCase(__PICKTASK))
           return RallyAppCommandFactory.PICKTASK;
	    if (str.equalsIgnoreCase(__PICKTASKA))
           return RallyAppCommandFactory.PICKTASK;
	    if (str.equalsIgnoreCase(__PLAST))
           return RallyAppCommandFactory.PLAST;
	    if (str.equalsIgnoreCase(__PLASTA))
           return RallyAppCommandFactory.PLAST;
	    if (str.equalsIgnoreCase(__PNEXT))
           return RallyAppCommandFactory.PNEXT;
	    if (str.equalsIgnoreCase(__PNEXTA))
           return RallyAppCommandFactory.PNEXT;
	    if (str.equalsIgnoreCase(__PPAGE))
           return RallyAppCommandFactory.PPAGE;
	    if (str.equalsIgnoreCase(__PPAGEA))
           return RallyAppCommandFactory.PPAGE;
	    if (str.equalsIgnoreCase(__PPREV))
           return RallyAppCommandFactory.PPREV;
	    if (str.equalsIgnoreCase(__PPREVA))
           return RallyAppCommandFactory.PPREV;
	    if (str.equalsIgnoreCase(__PREST))
           return RallyAppCommandFactory.PREST;
	    if (str.equalsIgnoreCase(__PRESTA))
           return RallyAppCommandFactory.PREST;
	    if (str.equalsIgnoreCase(__PREVMCH))
           return RallyAppCommandFactory.PREVMCH;
	    if (str.equalsIgnoreCase(__PREVMCHA))
           return RallyAppCommandFactory.PREVMCH;
	    if (str.equalsIgnoreCase(__PREVMENU))
           return RallyAppCommandFactory.PREVMENU;
	    if (str.equalsIgnoreCase(__PREVMENUA))
           return RallyAppCommandFactory.PREVMENU;
	    if (str.equalsIgnoreCase(__PREVWORD))
           return RallyAppCommandFactory.PREVWORD;
	    if (str.equalsIgnoreCase(__PREVWORDA))
           return RallyAppCommandFactory.PREVWORD;
	    if (str.equalsIgnoreCase(__PRHOME))
           return RallyAppCommandFactory.PRHOME;
	    if (str.equalsIgnoreCase(__PRHOMEA))
           return RallyAppCommandFactory.PRHOME;
	    if (str.equalsIgnoreCase(__PRLAST))
           return RallyAppCommandFactory.PRLAST;
	    if (str.equalsIgnoreCase(__PRLASTA))
           return RallyAppCommandFactory.PRLAST;
	    if (str.equalsIgnoreCase(__PRNEXT))
           return RallyAppCommandFactory.PRNEXT;
	    if (str.equalsIgnoreCase(__PRNEXTA))
           return RallyAppCommandFactory.PRNEXT;
	    if (str.equalsIgnoreCase(__PRNTSCRN))
           return RallyAppCommandFactory.PRNTSCRN;
	    if (str.equalsIgnoreCase(__PRNTSCRNA))
           return RallyAppCommandFactory.PRNTSCRN;
	    if (str.equalsIgnoreCase(__PRNTVNUM))
           return RallyAppCommandFactory.PRNTVNUM;
	    if (str.equalsIgnoreCase(__PRNTVNUMA))
           return RallyAppCommandFactory.PRNTVNUM;
	    if (str.equalsIgnoreCase(__PROMPT))
           return RallyAppCommandFactory.PROMPT;
	    if (str.equalsIgnoreCase(__PROMPTA))
           return RallyAppCommandFactory.PROMPT;
	    if (str.equalsIgnoreCase(__PRPREV))
           return RallyAppCommandFactory.PRPREV;
	    if (str.equalsIgnoreCase(__PRPREVA))
           return RallyAppCommandFactory.PRPREV;
	    if (str.equalsIgnoreCase(__PUTFIELD))
           return RallyAppCommandFactory.PUTFIELD;
	    if (str.equalsIgnoreCase(__PUTFIELDA))
           return RallyAppCommandFactory.PUTFIELD;
	    if (str.equalsIgnoreCase(__PWDELETE))
           return RallyAppCommandFactory.PWDELETE;
	    if (str.equalsIgnoreCase(__PWDELETEA))
           return RallyAppCommandFactory.PWDELETE;
	    if (str.equalsIgnoreCase(__QBE))
           return RallyAppCommandFactory.QBE;
	    if (str.equalsIgnoreCase(__QBEA))
           return RallyAppCommandFactory.QBE;
	    if (str.equalsIgnoreCase(__QUERY))
           return RallyAppCommandFactory.QUERY;
	    if (str.equalsIgnoreCase(__QUERYA))
           return RallyAppCommandFactory.QUERY;
	    if (str.equalsIgnoreCase(__READFILE))
           return RallyAppCommandFactory.READFILE;
	    if (str.equalsIgnoreCase(__READFILEA))
           return RallyAppCommandFactory.READFILE;
	    if (str.equalsIgnoreCase(__RECALLQUERY))
           return RallyAppCommandFactory.RECALLQUERY;
	    if (str.equalsIgnoreCase(__RECALLQUERYA))
           return RallyAppCommandFactory.RECALLQUERY;
	    if (str.equalsIgnoreCase(__RECALLRECORD))
           return RallyAppCommandFactory.RECALLRECORD;
	    if (str.equalsIgnoreCase(__RECALLRECORDA))
           return RallyAppCommandFactory.RECALLRECORD;
	    if (str.equalsIgnoreCase(__REFRESH))
           return RallyAppCommandFactory.REFRESH;
	    if (str.equalsIgnoreCase(__REMOVEBLK))
           return RallyAppCommandFactory.REMOVEBLK;
	    if (str.equalsIgnoreCase(__REMOVEBLKA))
           return RallyAppCommandFactory.REMOVEBLK;
	    if (str.equalsIgnoreCase(__REPLACE))
           return RallyAppCommandFactory.REPLACE;
	    if (str.equalsIgnoreCase(__RESIZEWDW))
           return RallyAppCommandFactory.RESIZEWDW;
	    if (str.equalsIgnoreCase(__RESIZEWDWA))
           return RallyAppCommandFactory.RESIZEWDW;
	    if (str.equalsIgnoreCase(__RGHOME))
           return RallyAppCommandFactory.RGHOME;
	    if (str.equalsIgnoreCase(__RGHOMEA))
           return RallyAppCommandFactory.RGHOME;
	    if (str.equalsIgnoreCase(__RGLAST))
           return RallyAppCommandFactory.RGLAST;
	    if (str.equalsIgnoreCase(__RGLASTA))
           return RallyAppCommandFactory.RGLAST;
	    if (str.equalsIgnoreCase(__RGNEXT))
           return RallyAppCommandFactory.RGNEXT;
	    if (str.equalsIgnoreCase(__RGNEXTA))
           return RallyAppCommandFactory.RGNEXT;
	    if (str.equalsIgnoreCase(__RGPREV))
           return RallyAppCommandFactory.RGPREV;
	    if (str.equalsIgnoreCase(__RGPREVA))
           return RallyAppCommandFactory.RGPREV;
	    if (str.equalsIgnoreCase(__RHOME))
           return RallyAppCommandFactory.RHOME;
	    if (str.equalsIgnoreCase(__RHOMEA))
           return RallyAppCommandFactory.RHOME;
	    if (str.equalsIgnoreCase(__RIGHT))
           return RallyAppCommandFactory.RIGHT;
	    if (str.equalsIgnoreCase(__RIGHTA))
           return RallyAppCommandFactory.RIGHT;
	    if (str.equalsIgnoreCase(__RLAST))
           return RallyAppCommandFactory.RLAST;
	    if (str.equalsIgnoreCase(__RLASTA))
           return RallyAppCommandFactory.RLAST;
	    if (str.equalsIgnoreCase(__RNEXT))
           return RallyAppCommandFactory.RNEXT;
	    if (str.equalsIgnoreCase(__RNEXTA))
           return RallyAppCommandFactory.RNEXT;
	    if (str.equalsIgnoreCase(__ROAMFIRST))
           return RallyAppCommandFactory.ROAMFIRST;
	    if (str.equalsIgnoreCase(__ROAMFIRSTA))
           return RallyAppCommandFactory.ROAMFIRST;
	    if (str.equalsIgnoreCase(__ROAMLAST))
           return RallyAppCommandFactory.ROAMLAST;
	    if (str.equalsIgnoreCase(__ROAMLASTA))
           return RallyAppCommandFactory.ROAMLAST;
	    if (str.equalsIgnoreCase(__ROLLBACK))
           return RallyAppCommandFactory.ROLLBACK;
	    if (str.equalsIgnoreCase(__RPREV))
           return RallyAppCommandFactory.RPREV;
	    if (str.equalsIgnoreCase(__RPREVA))
           return RallyAppCommandFactory.RPREV;
	    if (str.equalsIgnoreCase(__SAVEMACROS))
           return RallyAppCommandFactory.SAVEMACROS;
	    if (str.equalsIgnoreCase(__SAVEMACROSA))
           return RallyAppCommandFactory.SAVEMACROS;
	    if (str.equalsIgnoreCase(__SCROLLWDW))
           return RallyAppCommandFactory.SCROLLWDW;
	    if (str.equalsIgnoreCase(__SCROLLWDWA))
           return RallyAppCommandFactory.SCROLLWDW;
	    // "SELECT CHOICE" and "SELECT" give 2006, while "SELECT VALUE" matched FPICKVAL 6021
	    // earlier and "SELECT TASK" matched PICKTASK 1202. Each is a different whole string.
	    if (str.equalsIgnoreCase(__SELECT))
           return RallyAppCommandFactory.SELECT;
	    if (str.equalsIgnoreCase(__SELECTA))
           return RallyAppCommandFactory.SELECT;
	    if (str.equalsIgnoreCase(__SETCASESENS))
           return RallyAppCommandFactory.SETCASESENS;
	    if (str.equalsIgnoreCase(__SETCASESENSA))
           return RallyAppCommandFactory.SETCASESENS;
	    // "pause" and "setdelaycnt" both give 1116, the code that builds RallyCommand_Pause.
	    if (str.equalsIgnoreCase(__SETDELAYCNT))
           return RallyAppCommandFactory.SETDELAYCNT;
	    if (str.equalsIgnoreCase(__SETDELAYCNTA))
           return RallyAppCommandFactory.SETDELAYCNT;
	    if (str.equalsIgnoreCase(__SETDRAWMODE))
           return RallyAppCommandFactory.SETDRAWMODE;
	    if (str.equalsIgnoreCase(__SETDRAWMODEA))
           return RallyAppCommandFactory.SETDRAWMODE;
	    if (str.equalsIgnoreCase(__SETOVERTYPE))
           return RallyAppCommandFactory.SETOVERTYPE;
	    if (str.equalsIgnoreCase(__SETOVERTYPEA))
           return RallyAppCommandFactory.SETOVERTYPE;
	    if (str.equalsIgnoreCase(__SETPWRTYPE))
           return RallyAppCommandFactory.SETPWRTYPE;
	    if (str.equalsIgnoreCase(__SETPWRTYPEA))
           return RallyAppCommandFactory.SETPWRTYPE;
	    if (str.equalsIgnoreCase(__SETRPTCNT))
           return RallyAppCommandFactory.SETRPTCNT;
	    if (str.equalsIgnoreCase(__SETRPTCNTA))
           return RallyAppCommandFactory.SETRPTCNT;
	    if (str.equalsIgnoreCase(__SHELL))
           return RallyAppCommandFactory.SHELL;
	    if (str.equalsIgnoreCase(__SHELLA))
           return RallyAppCommandFactory.SHELL;
	    if (str.equalsIgnoreCase(__STACK))
           return RallyAppCommandFactory.STACK;
	    // "do" gives 1210 and "task" gives the same code. Neither yields a command object from
	    // factory.
	    if (str.equalsIgnoreCase(__TASK))
           return RallyAppCommandFactory.TASK;
	    if (str.equalsIgnoreCase(__TASKA))
           return RallyAppCommandFactory.TASK;
	    if (str.equalsIgnoreCase(__TERMINATOR))
           return RallyAppCommandFactory.TERMINATOR;
	    if (str.equalsIgnoreCase(__TERMINATORA))
           return RallyAppCommandFactory.TERMINATOR;
	    if (str.equalsIgnoreCase(__TOGCASESENS))
           return RallyAppCommandFactory.TOGCASESENS;
	    if (str.equalsIgnoreCase(__TOGCASESENSA))
           return RallyAppCommandFactory.TOGCASESENS;
	    if (str.equalsIgnoreCase(__TOGDRAWMODE))
           return RallyAppCommandFactory.TOGDRAWMODE;
	    if (str.equalsIgnoreCase(__TOGDRAWMODEA))
           return RallyAppCommandFactory.TOGDRAWMODE;
	    if (str.equalsIgnoreCase(__TOGGLEDIRECTION))
           return RallyAppCommandFactory.TOGGLEDIRECTION;
	    if (str.equalsIgnoreCase(__TOGGLEDIRECTIONA))
           return RallyAppCommandFactory.TOGGLEDIRECTION;
	    if (str.equalsIgnoreCase(__TOGGLETASK))
           return RallyAppCommandFactory.TOGGLETASK;
	    if (str.equalsIgnoreCase(__TOGGLETASKA))
           return RallyAppCommandFactory.TOGGLETASK;
	    if (str.equalsIgnoreCase(__TOGOVERTYPE))
           return RallyAppCommandFactory.TOGOVERTYPE;
	    if (str.equalsIgnoreCase(__TOGOVERTYPEA))
           return RallyAppCommandFactory.TOGOVERTYPE;
	    if (str.equalsIgnoreCase(__TOGPWRTYPE))
           return RallyAppCommandFactory.TOGPWRTYPE;
	    if (str.equalsIgnoreCase(__TOGPWRTYPEA))
           return RallyAppCommandFactory.TOGPWRTYPE;
	    if (str.equalsIgnoreCase(__TOP))
           return RallyAppCommandFactory.TOP;
	    if (str.equalsIgnoreCase(__TOPA))
           return RallyAppCommandFactory.TOP;
	    if (str.equalsIgnoreCase(__TOPMENU))
           return RallyAppCommandFactory.TOPMENU;
	    if (str.equalsIgnoreCase(__TOPMENUA))
           return RallyAppCommandFactory.TOPMENU;
	    if (str.equalsIgnoreCase(__TURTLECLEAR))
           return RallyAppCommandFactory.TURTLECLEAR;
	    if (str.equalsIgnoreCase(__TURTLECLEARA))
           return RallyAppCommandFactory.TURTLECLEAR;
	    if (str.equalsIgnoreCase(__TURTLEHL))
           return RallyAppCommandFactory.TURTLEHL;
	    if (str.equalsIgnoreCase(__TURTLEHLA))
           return RallyAppCommandFactory.TURTLEHL;
	    if (str.equalsIgnoreCase(__TURTLELD))
           return RallyAppCommandFactory.TURTLELD;
	    if (str.equalsIgnoreCase(__TURTLELDA))
           return RallyAppCommandFactory.TURTLELD;
	    if (str.equalsIgnoreCase(__ULDTOMARK))
           return RallyAppCommandFactory.ULDTOMARK;
	    if (str.equalsIgnoreCase(__ULDTOMARKA))
           return RallyAppCommandFactory.ULDTOMARK;
	    if (str.equalsIgnoreCase(__ULDTURTLE))
           return RallyAppCommandFactory.ULDTURTLE;
	    if (str.equalsIgnoreCase(__ULDTURTLEA))
           return RallyAppCommandFactory.ULDTURTLE;
	    if (str.equalsIgnoreCase(__UNDELLINE))
           return RallyAppCommandFactory.UNDELLINE;
	    if (str.equalsIgnoreCase(__UNDELLINEA))
           return RallyAppCommandFactory.UNDELLINE;
	    if (str.equalsIgnoreCase(__UNDELRECAFTER))
           return RallyAppCommandFactory.UNDELRECAFTER;
	    if (str.equalsIgnoreCase(__UNDELRECAFTERA))
           return RallyAppCommandFactory.UNDELRECAFTER;
	    if (str.equalsIgnoreCase(__UNDELRECBEFORE))
           return RallyAppCommandFactory.UNDELRECBEFORE;
	    if (str.equalsIgnoreCase(__UNDELRECBEFOREA))
           return RallyAppCommandFactory.UNDELRECBEFORE;
	    if (str.equalsIgnoreCase(__UNDELRECNEXT))
           return RallyAppCommandFactory.UNDELRECNEXT;
	    if (str.equalsIgnoreCase(__UNDELRECNEXTA))
           return RallyAppCommandFactory.UNDELRECNEXT;
	    if (str.equalsIgnoreCase(__UNDELWORD))
           return RallyAppCommandFactory.UNDELWORD;
	    if (str.equalsIgnoreCase(__UNDELWORDA))
           return RallyAppCommandFactory.UNDELWORD;
	    if (str.equalsIgnoreCase(__UP))
           return RallyAppCommandFactory.UP;
	    if (str.equalsIgnoreCase(__UPA))
           return RallyAppCommandFactory.UP;
	    // "update" in any case gives 6015 here, not UPDATEFORM's 2, because the engine-level test
	    // for "UpdateForm" needs the full text.
	    if (str.equalsIgnoreCase(__UPDATE))
           return RallyAppCommandFactory.UPDATE;
	    if (str.equalsIgnoreCase(__UPDATEA))
           return RallyAppCommandFactory.UPDATE;
	    if (str.equalsIgnoreCase(__UPPAGE))
           return RallyAppCommandFactory.UPPAGE;
	    if (str.equalsIgnoreCase(__UPPAGEA))
           return RallyAppCommandFactory.UPPAGE;
	    if (str.equalsIgnoreCase(__WALL))
           return RallyAppCommandFactory.WALL;
	    if (str.equalsIgnoreCase(__WALLA))
           return RallyAppCommandFactory.WALL;
	    if (str.equalsIgnoreCase(__WINDONE))
           return RallyAppCommandFactory.WINDONE;
	    if (str.equalsIgnoreCase(__WINDONEA))
           return RallyAppCommandFactory.WINDONE;
	    if (str.equalsIgnoreCase(__WINDOWN))
           return RallyAppCommandFactory.WINDOWN;
	    if (str.equalsIgnoreCase(__WINDOWNA))
           return RallyAppCommandFactory.WINDOWN;
	    if (str.equalsIgnoreCase(__WINLEFT))
           return RallyAppCommandFactory.WINLEFT;
	    if (str.equalsIgnoreCase(__WINLEFTA))
           return RallyAppCommandFactory.WINLEFT;
	    if (str.equalsIgnoreCase(__WINRIGHT))
           return RallyAppCommandFactory.WINRIGHT;
	    if (str.equalsIgnoreCase(__WINRIGHTA))
           return RallyAppCommandFactory.WINRIGHT;
	    if (str.equalsIgnoreCase(__WINUP))
           return RallyAppCommandFactory.WINUP;
	    if (str.equalsIgnoreCase(__WINUPA))
           return RallyAppCommandFactory.WINUP;
	    if (str.equalsIgnoreCase(__WMENU))
           return RallyAppCommandFactory.WMENU;
	    if (str.equalsIgnoreCase(__WMENUA))
           return RallyAppCommandFactory.WMENU;
	    if (str.equalsIgnoreCase(__WPAGE))
           return RallyAppCommandFactory.WPAGE;
	    if (str.equalsIgnoreCase(__WPAGEA))
           return RallyAppCommandFactory.WPAGE;
	    if (str.equalsIgnoreCase(__WREST))
           return RallyAppCommandFactory.WREST;
	    if (str.equalsIgnoreCase(__WRESTA))
           return RallyAppCommandFactory.WREST;
	    if (str.equalsIgnoreCase(__WRITEFILE))
           return RallyAppCommandFactory.WRITEFILE;
	    if (str.equalsIgnoreCase(__WRITEFILEA))
           return RallyAppCommandFactory.WRITEFILE;
	    // This is the last match attempt before the final return of 0.
	    if (str.equalsIgnoreCase(__WSCREEN))
           return RallyAppCommandFactory.WSCREEN;
	    if (str.equalsIgnoreCase(__WSCREENA))
           return RallyAppCommandFactory.WSCREEN;
		// Unknown names fall through to NULLCOMMAND. factory(String) relies on this 0 to trigger
		// its second attempt.
		return 0;
	}
	public void register(String name, ICommand cmd) {
		
	}
	/**
	 * Returns a new instance on every call, or null. Null comes back for code 0, for unknown
	 * codes, and for every recognized code that has no command class, for example cursor, window,
	 * macro and menu codes. The returned object is not yet linked to an application; factory(int)
	 * does that.
	 */
	public ICommand _factory(int code) {
		// Stays null throughout. Every "return cmd" below therefore returns null, and those lines
		// only keep this list aligned with translate(int).
		ICommand cmd = null;
		// DUMMYCOMMAND and UPDATEFORM create the two generic AppCommand classes. NULLCOMMAND has
		// no entry and yields null.
		if (code == RallyAppCommandFactory.DUMMYCOMMAND) {
			// Each call returns a new object, so no two calls for the same code share an instance
			// through this factory.
			return new AppCommandDummy();
		
		}
		if (code == RallyAppCommandFactory.UPDATEFORM) {
			return new AppCommandUpdate();
		
		}
		
	    // The ABORT codes create the Quit classes. getCommandName maps these classes back to the
	    // ABORT display names.
	    if (code == RallyAppCommandFactory.ABORTACTION) return new RallyCommand_QuitAction();
	    // ABORTAPPL 1104 builds RallyCommand_QuitApplication, while EXITAPPL 1105 builds
	    // RallyCommand_FinishApplication. Codes one apart produce different classes.
	    if (code == RallyAppCommandFactory.ABORTAPPL) return new RallyCommand_QuitApplication();
	    
	    if (code == RallyAppCommandFactory.ABORTTASK) return new RallyCommand_QuitTask();
		// A recognized code with no command class gives null, exactly like an unknown code.
		if (code ==  RallyAppCommandFactory.ADDNL ) return cmd;
		
		if (code ==  RallyAppCommandFactory.BDELETE) return cmd;
		if (code ==  RallyAppCommandFactory.BOL) return cmd;
		if (code ==  RallyAppCommandFactory.BOTTOM) return cmd;
		
		// BUDMODE 6004 builds RallyCommand_SetUpdate. getCommandName maps that class to "SET
		// UPDATE", which translate(String) turns back into 6004.
		if (code ==  RallyAppCommandFactory.BUDMODE) return new RallyCommand_SetUpdate();
		if (code ==  RallyAppCommandFactory.CLRCASESENS) return cmd;
		if (code ==  RallyAppCommandFactory.CLRDRAWMODE) return cmd;
		if (code ==  RallyAppCommandFactory.CLROVERTYPE) return cmd;
		if (code ==  RallyAppCommandFactory.CLRPWRTYPE) return cmd;
		
		// COMMIT builds RallyCommand_Commit. COMPRESSWDW next to it in this list gives null; the
		// two only sit together because of alphabetical order.
		if (code ==  RallyAppCommandFactory.COMMIT) return new RallyCommand_Commit();
		if (code ==  RallyAppCommandFactory.COMPRESSWDW) return cmd;
		if (code ==  RallyAppCommandFactory.COPYRECORD) return new RallyCommand_CopyRecord();
		if (code ==  RallyAppCommandFactory.CPFROMBUF) return cmd;
		if (code ==  RallyAppCommandFactory.CPTOBUF) return cmd;
		if (code ==  RallyAppCommandFactory.CTRLCHAR) return cmd;
		if (code ==  RallyAppCommandFactory.DEBUG_CURRENT) return cmd;
		if (code ==  RallyAppCommandFactory.DEFINEWDW) return cmd;
		
		if (code ==  RallyAppCommandFactory.DEFMACRO) return cmd;
		if (code ==  RallyAppCommandFactory.DELBOL) return cmd;
		if (code ==  RallyAppCommandFactory.DELEOL) return cmd;
		if (code ==  RallyAppCommandFactory.DELLINE) return cmd;
		// DELREC builds RallyCommand_DeleteRecord. The neighbouring delete codes DELLINE,
		// DELTOMARK and DELWORD give null.
		if (code ==  RallyAppCommandFactory.DELREC) return new RallyCommand_DeleteRecord();
		if (code ==  RallyAppCommandFactory.DELTOMARK) return cmd;
		if (code ==  RallyAppCommandFactory.DELWORD) return cmd;
		
		if (code ==  RallyAppCommandFactory.DOWN) return cmd;
		if (code ==  RallyAppCommandFactory.DOWNPAGE) return cmd;
		
		if (code ==  RallyAppCommandFactory.EDIT_CURRENT) return cmd;
		if (code ==  RallyAppCommandFactory.EOL) return cmd;
		
		// Covers 1160 only. EXEMAC0 to EXEMAC29 have no test here and reach the final return, so
		// they give null as well.
		if (code ==  RallyAppCommandFactory.EXEMACF) return cmd;
		
		// EXITACTION 1101 builds RallyCommand_FinishAction, while ABORTACTION 1100 built
		// RallyCommand_QuitAction above.
		if (code ==  RallyAppCommandFactory.EXITACTION) return new RallyCommand_FinishAction();
		if (code ==  RallyAppCommandFactory.EXITAPPL) return new RallyCommand_FinishApplication();
		if (code ==  RallyAppCommandFactory.EXITTASK) return new RallyCommand_FinishTask();
		if (code ==  RallyAppCommandFactory.EXPANDWDW) return cmd;
		if (code ==  RallyAppCommandFactory.EXPLODEWDW) return cmd;
		// EXTQUERY builds RallyCommand_ExtendQuery, and getCommandName names that class "EXTEND
		// QUERY".
		if (code ==  RallyAppCommandFactory.EXTQUERY) return new RallyCommand_ExtendQuery();
		if (code ==  RallyAppCommandFactory.FDELETE) return cmd;
		if (code ==  RallyAppCommandFactory.FHOME) return new RallyCommand_FirstField();
		if (code ==  RallyAppCommandFactory.FIND) return cmd;
		
		if (code ==  RallyAppCommandFactory.FINDANDDEL) return cmd;
		// FINSNEXT builds RallyCommand_InsertRecordNextGroup, a sibling of the INSAFTER and
		// INSBEFORE classes further down.
		if (code ==  RallyAppCommandFactory.FINSNEXT) return new RallyCommand_InsertRecordNextGroup();
		if (code ==  RallyAppCommandFactory.FLAST) return new RallyCommand_LastField();
		if (code ==  RallyAppCommandFactory.FLISTVAL) return new RallyCommand_ListOfValues();
		if (code ==  RallyAppCommandFactory.FNEXT) return new RallyCommand_NextField();
		if (code ==  RallyAppCommandFactory.FPICKVAL) return new RallyCommand_SelectValue();
		if (code ==  RallyAppCommandFactory.FPREV) return new RallyCommand_PreviousField();
		if (code ==  RallyAppCommandFactory.FRFUNCTION) return new RallyCommand_LocalFunction();
		
		if (code ==  RallyAppCommandFactory.GLBLREPLACE) return cmd;
		if (code ==  RallyAppCommandFactory.HIGHTOMARK) return cmd;
		if (code ==  RallyAppCommandFactory.HIGHTYPESET) return cmd;
		if (code ==  RallyAppCommandFactory.HOME) return cmd;
		
		// IGNORE is one of the three 1500-block codes that build an object here. The other two are
		// INSERTLINE and SETOVERTYPE.
		if (code ==  RallyAppCommandFactory.IGNORE) return new RallyCommand_Ignore();
		if (code ==  RallyAppCommandFactory.INSAFTER) return new RallyCommand_InsertRecordAfter();
		if (code ==  RallyAppCommandFactory.INSBEFORE) return new RallyCommand_InsertRecordBefore();
		if (code ==  RallyAppCommandFactory.INSERTLINE) return new RallyCommand_InsertLine();
		// INTERRUPT 1226 builds RallyCommand_Interrupt. It is the only code between 1200 and 1299
		// other than TOGGLETASK that builds an object.
		if (code ==  RallyAppCommandFactory.INTERRUPT) return new RallyCommand_Interrupt();
		if (code ==  RallyAppCommandFactory.JUMPTOMARK) return cmd;
		if (code ==  RallyAppCommandFactory.KHELP) return cmd;
		if (code ==  RallyAppCommandFactory.KMPPRINT) return cmd;
		if (code ==  RallyAppCommandFactory.LDTOMARK) return cmd;
		if (code ==  RallyAppCommandFactory.LEFT) return cmd;
		if (code ==  RallyAppCommandFactory.LOADMACROS) return cmd;
		if (code ==  RallyAppCommandFactory.MACFMFILE) return cmd;
		if (code ==  RallyAppCommandFactory.MACTOFILE) return cmd;
		if (code ==  RallyAppCommandFactory.MARK) return cmd;
		
		if (code ==  RallyAppCommandFactory.MENU) return cmd;
		if (code ==  RallyAppCommandFactory.MENULEFT) return cmd;
		if (code ==  RallyAppCommandFactory.MENURIGHT) return cmd;
		if (code ==  RallyAppCommandFactory.MOVEWDW) return cmd;
		if (code ==  RallyAppCommandFactory.NEXTLINE) return cmd;
		if (code ==  RallyAppCommandFactory.NEXTMCH) return cmd;
		if (code ==  RallyAppCommandFactory.NEXTWORD) return cmd;
		if (code ==  RallyAppCommandFactory.OVERLAYBLK) return cmd;
		
		// PALL builds RallyCommand_PrintReport, named "PRINT REPORT" by getCommandName.
		if (code ==  RallyAppCommandFactory.PALL) return new RallyCommand_PrintReport();
		if (code ==  RallyAppCommandFactory.PHOME) return new RallyCommand_FirstPage();
		if (code ==  RallyAppCommandFactory.PICKFIELD) return new RallyCommand_CopyFieldValue();
		// PICKTASK has no class, so factory(1202) returns null.
		if (code ==  RallyAppCommandFactory.PICKTASK) return cmd;
		if (code ==  RallyAppCommandFactory.PLAST) return new RallyCommand_LastPage();
		
		if (code ==  RallyAppCommandFactory.PNEXT) return new RallyCommand_NextPage();
		if (code ==  RallyAppCommandFactory.PPAGE) return new RallyCommand_PrintPage();
		if (code ==  RallyAppCommandFactory.PPREV) return new RallyCommand_PreviousPage();
		if (code ==  RallyAppCommandFactory.PREST) return new RallyCommand_PrintRestOfReport();
		if (code ==  RallyAppCommandFactory.PREVMCH) return cmd;
		if (code ==  RallyAppCommandFactory.PREVMENU) return cmd;
		if (code ==  RallyAppCommandFactory.PREVWORD) return cmd;
		
		if (code ==  RallyAppCommandFactory.PRHOME) return new RallyCommand_FirstScrollArea();
		if (code ==  RallyAppCommandFactory.PRLAST) return new RallyCommand_LastScrollArea();
		
		if (code ==  RallyAppCommandFactory.PRNEXT) return new RallyCommand_NextScrollArea();
		// PRNTSCRN 1114 builds RallyCommand_PrintScreen. PRNTVNUM 1115 next to it gives null.
		if (code ==  RallyAppCommandFactory.PRNTSCRN) return new RallyCommand_PrintScreen();
		if (code ==  RallyAppCommandFactory.PRNTVNUM) return cmd;
		if (code ==  RallyAppCommandFactory.PROMPT) return cmd;
		
		if (code ==  RallyAppCommandFactory.PRPREV) return new RallyCommand_PreviousScrollArea();
		if (code ==  RallyAppCommandFactory.PUTFIELD) return new RallyCommand_RecallFieldValue();
		if (code ==  RallyAppCommandFactory.PWDELETE) return cmd;
		// QBE builds RallyCommand_SetQuery, named "SET QUERY".
		if (code ==  RallyAppCommandFactory.QBE) return new RallyCommand_SetQuery();
		if (code ==  RallyAppCommandFactory.QUERY) return new RallyCommand_ExecuteQuery();
		
		if (code ==  RallyAppCommandFactory.READFILE) return cmd;
		if (code ==  RallyAppCommandFactory.RECALLQUERY) return new RallyCommand_RecallQuery();
		if (code ==  RallyAppCommandFactory.RECALLRECORD) return new RallyCommand_RecallRecord();
		// REFRESH 1110 builds RallyCommand_Refresh. The display name and the only accepted name
		// are both "REFRESH".
		if (code ==  RallyAppCommandFactory.REFRESH) return new RallyCommand_Refresh();
		
		if (code ==  RallyAppCommandFactory.REMOVEBLK) return cmd;		
		if (code ==  RallyAppCommandFactory.REPLACE) return cmd;
		if (code ==  RallyAppCommandFactory.RESIZEWDW) return cmd;
		if (code ==  RallyAppCommandFactory.RGHOME) return new RallyCommand_FirstGroup();
		if (code ==  RallyAppCommandFactory.RGLAST) return new RallyCommand_LastGroup();
		if (code ==  RallyAppCommandFactory.RGNEXT) return new RallyCommand_NextGroup();
		if (code ==  RallyAppCommandFactory.RGPREV) return new RallyCommand_PreviousGroup();
		
		if (code ==  RallyAppCommandFactory.RHOME) return new RallyCommand_FirstRecord();
		if (code ==  RallyAppCommandFactory.RIGHT) return cmd;
		if (code ==  RallyAppCommandFactory.RLAST) return new RallyCommand_LastRecord();
		if (code ==  RallyAppCommandFactory.RNEXT) return new RallyCommand_NextRecord();
		if (code ==  RallyAppCommandFactory.ROAMFIRST) return cmd;
		if (code ==  RallyAppCommandFactory.ROAMLAST) return cmd;
		
		if (code ==  RallyAppCommandFactory.ROLLBACK) return new RallyCommand_Rollback();
		if (code ==  RallyAppCommandFactory.RPREV) return new RallyCommand_PreviousRecord();
		if (code ==  RallyAppCommandFactory.SAVEMACROS) return cmd;
		if (code ==  RallyAppCommandFactory.SCROLLWDW) return cmd;
		// SELECT 2006 builds RallyCommand_SelectChoice, the only object from the menu codes.
		if (code ==  RallyAppCommandFactory.SELECT) return new RallyCommand_SelectChoice();
		if (code ==  RallyAppCommandFactory.SETCASESENS) return cmd;
		// SETDELAYCNT builds RallyCommand_Pause, whose name in getCommandName is "PAUSE".
		if (code ==  RallyAppCommandFactory.SETDELAYCNT) return new RallyCommand_Pause();
		
		if (code ==  RallyAppCommandFactory.SETDRAWMODE) return cmd;
		// SETOVERTYPE builds RallyCommand_SetOverstrike. CLROVERTYPE and TOGOVERTYPE give null.
		if (code ==  RallyAppCommandFactory.SETOVERTYPE) return new RallyCommand_SetOverstrike();
		if (code ==  RallyAppCommandFactory.SETPWRTYPE) return cmd;
		if (code ==  RallyAppCommandFactory.SETRPTCNT) return cmd;

		if (code ==  RallyAppCommandFactory.SHELL) return cmd;
		if (code ==  RallyAppCommandFactory.STACK) return cmd;
		// TASK 1210 has no class, so factory("do") ends here with null.
		if (code ==  RallyAppCommandFactory.TASK) return cmd;
		if (code ==  RallyAppCommandFactory.TERMINATOR) return cmd;
		
		if (code ==  RallyAppCommandFactory.TOGCASESENS) return cmd;
		if (code ==  RallyAppCommandFactory.TOGDRAWMODE) return cmd;
		if (code ==  RallyAppCommandFactory.TOGGLEDIRECTION) return cmd;
		// TOGGLETASK 1200 builds RallyCommand_NextTask, named "NEXT TASK".
		if (code ==  RallyAppCommandFactory.TOGGLETASK) return new RallyCommand_NextTask();
		
		if (code ==  RallyAppCommandFactory.TOGOVERTYPE) return cmd;
		
		if (code ==  RallyAppCommandFactory.TOGPWRTYPE) return cmd;
		
		
		
		if (code ==  RallyAppCommandFactory.TOP) return cmd;
		if (code ==  RallyAppCommandFactory.TOPMENU) return cmd;
		if (code ==  RallyAppCommandFactory.TURTLECLEAR) return cmd;
		if (code ==  RallyAppCommandFactory.TURTLEHL) return cmd;
		if (code ==  RallyAppCommandFactory.TURTLELD) return cmd;
		if (code ==  RallyAppCommandFactory.ULDTOMARK) return cmd;
		
		if (code ==  RallyAppCommandFactory.ULDTURTLE) return cmd;
		if (code ==  RallyAppCommandFactory.UNDELLINE) return cmd;
		if (code ==  RallyAppCommandFactory.UNDELRECAFTER) return new RallyCommand_UnDeleteRecordAfter();
		if (code ==  RallyAppCommandFactory.UNDELRECBEFORE) return new RallyCommand_UnDeleteRecordBefore();
		if (code ==  RallyAppCommandFactory.UNDELRECNEXT) return new RallyCommand_UnDeleteRecordNextGroup();
		
		
		if (code ==  RallyAppCommandFactory.UNDELWORD) return cmd;
		if (code ==  RallyAppCommandFactory.UP) return cmd;
		// UPDATE 6015 builds RallyCommand_UpdateCalculations. AppCommandUpdate comes only from
		// code 2 at the top.
		if (code ==  RallyAppCommandFactory.UPDATE) return new RallyCommand_UpdateCalculations();
		if (code ==  RallyAppCommandFactory.UPPAGE) return cmd;
		
		// WALL builds RallyCommand_WriteReport, the write counterpart of PALL's
		// RallyCommand_PrintReport.
		if (code ==  RallyAppCommandFactory.WALL) return new RallyCommand_WriteReport();
		if (code ==  RallyAppCommandFactory.WINDONE) return cmd;
		if (code ==  RallyAppCommandFactory.WINDOWN) return cmd;
		if (code ==  RallyAppCommandFactory.WINLEFT) return cmd;
		if (code ==  RallyAppCommandFactory.WINRIGHT) return cmd;
		if (code ==  RallyAppCommandFactory.WINUP) return cmd;
		if (code ==  RallyAppCommandFactory.WMENU) return cmd;
		if (code ==  RallyAppCommandFactory.WPAGE) return new RallyCommand_WritePage();
		
		// WREST builds RallyCommand_WriteRestOfReport, named "WRITE REST OF REPORT".
		if (code ==  RallyAppCommandFactory.WREST) return new RallyCommand_WriteRestOfReport();	
		if (code ==  RallyAppCommandFactory.WRITEFILE) return cmd;
		// WSCREEN is the last recognized code and gives null like an unknown one.
		if (code ==  RallyAppCommandFactory.WSCREEN) return cmd;
		
		// Unknown codes, NULLCOMMAND and the macro slots end here as null.
		return cmd;
	}
	
	/**
	 * Wraps _factory and injects this factory's application into AppCommand results. Command
	 * objects of other ICommand types are returned without an application.
	 */
	public ICommand factory(int code) {
		// For factory(0), an unknown code, or a code with a null branch, cmd is null here, and the
		// method returns null without using app.
		ICommand cmd = this._factory(code);
		// Guards the instanceof cast. Null results from _factory pass straight through to the
		// caller.
		if (cmd != null) {
			// app may be null here when the no-argument constructor was used.
			if (cmd instanceof AppCommand)
				((AppCommand) cmd).setApplication(app);
		}
		// The caller receives the same object _factory built. For an AppCommand, setApplication
		// has already run on it.
		return cmd;
	}
	
	/**
	 * Resolves a name in two passes. For example, "exit_action" first becomes "EXIT ACTION" and
	 * gives 0. The retry then uses "exitaction", which matches the EXITACTION alias, so the result
	 * is code 1101 and a RallyCommand_FinishAction. Null names return null without a lookup.
	 */
	public ICommand factory(String name) {
		// Checked here because translate(String) would return -1 for null, and factory(-1) would
		// also end in null.
		if (name == null) return null;
		// The original spelling is passed, and translate uppercases it itself, so the letter case
		// of name does not matter.
		int code = RallyAppCommandFactory.translate(name);
		// Unknown names are retried with underscores and blanks removed
		if (code == RallyAppCommandFactory.NULLCOMMAND) {
			// The retry works on the caller's text, not on the blank-for-underscore form built
			// inside translate. That lets "Quit Task" also be tried as "QuitTask".
			name = StringService.replace(name,"_","");
			// Blanks are removed after underscores, so "Update_Form" becomes "UpdateForm" and "r
			// next" becomes "rnext". translate then matches the alias "RNEXT" and gives 6122.
			name = StringService.replace(name," ","");
			// If the stripped text still matches nothing, code stays 0. "Null" also gives 0 in
			// both passes, so factory("null") returns null.
			code = RallyAppCommandFactory.translate(name);
			
		}
		// Codes from the retry go through factory(int) like any other. A name that fails both
		// passes reaches factory(0), which returns null.
		return factory(code);
		
	}
	
	/**
	 * Gives the display name for a command object, the same text translate(int) gives for its
	 * code. The result can therefore be fed back to translate(String). Null and any class without
	 * a branch below give "".
	 */
	public static String getCommandName(ICommand cmd) {
		// The starting value "" is also what every unmatched class returns.
		String cmdName = "";
		// A null command gets the empty name rather than an exception.
		if (cmd == null) return cmdName;
		// The first matching instanceof wins. If one command class extends another, the branch for
		// the subclass must come before the branch for its parent, or the parent's name is
		// returned.
		if (cmd instanceof AppCommandDummy) {
			// "Dummy" is returned as stored, in mixed case.
			cmdName = RallyAppCommandFactory.__DUMMYCOMMAND;
		} else if (cmd instanceof AppCommandUpdate) 
			cmdName = RallyAppCommandFactory.__UPDATEFORM;
		else if (cmd instanceof RallyCommand_QuitAction) {
		    // QuitAction maps to "QUIT ACTION", and translate(String) of that text gives 1100,
		    // whose factory call builds RallyCommand_QuitAction again.
		    cmdName = RallyAppCommandFactory.__ABORTACTION;
		} 
		else if (cmd instanceof RallyCommand_QuitApplication) {
		    cmdName = RallyAppCommandFactory.__ABORTAPPL;
		} 
		else if (cmd instanceof RallyCommand_QuitTask) {
		    cmdName = RallyAppCommandFactory.__ABORTTASK;
		} 
		else if (cmd instanceof RallyCommand_SetUpdate) {
			// SetUpdate maps to "SET UPDATE", which leads back to 6004.
			cmdName = RallyAppCommandFactory.__BUDMODE;
		} else if (cmd instanceof RallyCommand_Commit) {
			cmdName = RallyAppCommandFactory.__COMMIT;
		} else if (cmd instanceof RallyCommand_CopyRecord) {
			cmdName = RallyAppCommandFactory.__COPYRECORD;
		} else if (cmd instanceof RallyCommand_DeleteRecord) {
			cmdName = RallyAppCommandFactory.__DELREC;
		} else if (cmd instanceof RallyCommand_FinishAction) {
			// FinishAction maps to "FINISH ACTION", which translate(String) turns into 1101.
			cmdName = RallyAppCommandFactory.__EXITACTION;
		} else if (cmd instanceof RallyCommand_FinishApplication) {
			cmdName = RallyAppCommandFactory.__EXITAPPL;
		} else if (cmd instanceof RallyCommand_FinishTask) {
			// FinishTask maps to "EXIT TASK", which translate(String) turns into 1103.
			cmdName = RallyAppCommandFactory.__EXITTASK;
		}else if (cmd instanceof RallyCommand_ExtendQuery) {
			cmdName = RallyAppCommandFactory.__EXTQUERY;
		} else if (cmd instanceof RallyCommand_FirstField) {
			cmdName = RallyAppCommandFactory.__FHOME;
		} 
		else if (cmd instanceof RallyCommand_InsertRecordNextGroup) {
			// InsertRecordNextGroup maps to "INSERT RECORD NEXT GROUP", which translate(String)
			// turns into 6022.
			cmdName = RallyAppCommandFactory.__FINSNEXT;
		}
		else if (cmd instanceof RallyCommand_LastField) {
			cmdName = RallyAppCommandFactory.__FLAST;
		}
		else if (cmd instanceof RallyCommand_ListOfValues) {
			// ListOfValues maps to "LIST OF VALUES", which leads back to 6144.
			cmdName = RallyAppCommandFactory.__FLISTVAL;
		}
		else if (cmd instanceof RallyCommand_NextField) {
			cmdName = RallyAppCommandFactory.__FNEXT;
		}
		else if (cmd instanceof RallyCommand_SelectValue) {
			// SelectValue maps to "SELECT VALUE", which leads back to FPICKVAL 6021.
			cmdName = RallyAppCommandFactory.__FPICKVAL;
		}
		
		else if (cmd instanceof RallyCommand_PreviousField) {
			cmdName = RallyAppCommandFactory.__FPREV;
		}
		else if (cmd instanceof RallyCommand_LocalFunction) {
			cmdName = RallyAppCommandFactory.__FRFUNCTION;
		}
		else if (cmd instanceof RallyCommand_Ignore) {
			// Ignore maps to "IGNORE", which leads back to 1538.
			cmdName = RallyAppCommandFactory.__IGNORE;
		} else if (cmd instanceof RallyCommand_InsertRecordAfter) {
			cmdName = RallyAppCommandFactory.__INSAFTER;
		} else if (cmd instanceof RallyCommand_InsertRecordBefore) {
			cmdName = RallyAppCommandFactory.__INSBEFORE;
		} else if (cmd instanceof RallyCommand_InsertLine) {
			cmdName = RallyAppCommandFactory.__INSERTLINE;
		} 
		else if (cmd instanceof RallyCommand_Interrupt) {
			// Interrupt maps to "INTERRUPT", which leads back to 1226.
			cmdName = RallyAppCommandFactory.__INTERRUPT;
		}
		else if (cmd instanceof RallyCommand_PrintReport) {
			// PrintReport maps to "PRINT REPORT", which leads back to PALL 6016.
			cmdName = RallyAppCommandFactory.__PALL;
		} else if (cmd instanceof RallyCommand_FirstPage) {
			cmdName = RallyAppCommandFactory.__PHOME;
		} else if (cmd instanceof RallyCommand_CopyFieldValue) {
			cmdName = RallyAppCommandFactory.__PICKFIELD;
		}
		else if (cmd instanceof RallyCommand_LastPage) {
			cmdName = RallyAppCommandFactory.__PLAST;
		}
		else if (cmd instanceof RallyCommand_NextPage) {
			cmdName = RallyAppCommandFactory.__PNEXT;
		}
		else if (cmd instanceof RallyCommand_PrintPage) {
			cmdName = RallyAppCommandFactory.__PPAGE;
		}
		else if (cmd instanceof RallyCommand_PreviousPage) {
			cmdName = RallyAppCommandFactory.__PPREV;
		}
		else if (cmd instanceof RallyCommand_PrintRestOfReport) {
			cmdName = RallyAppCommandFactory.__PREST;
		}
		else if (cmd instanceof RallyCommand_FirstScrollArea) {
			cmdName = RallyAppCommandFactory.__PRHOME;
		}
		else if (cmd instanceof RallyCommand_LastScrollArea) {
			cmdName = RallyAppCommandFactory.__PRLAST;
		}
		else if (cmd instanceof RallyCommand_NextScrollArea) {
			cmdName = RallyAppCommandFactory.__PRNEXT;
		}
		else if (cmd instanceof RallyCommand_PrintScreen) {
			// PrintScreen maps to "PRINT SCREEN", which leads back to 1114.
			cmdName = RallyAppCommandFactory.__PRNTSCRN;
		}
		else if (cmd instanceof RallyCommand_PreviousScrollArea) {
			cmdName = RallyAppCommandFactory.__PRPREV;
		}
		else if (cmd instanceof RallyCommand_RecallFieldValue) {
			cmdName = RallyAppCommandFactory.__PUTFIELD;
		}
		else if (cmd instanceof RallyCommand_SetQuery) {
			// SetQuery maps to "SET QUERY", which leads back to QBE 6005.
			cmdName = RallyAppCommandFactory.__QBE;
		} else if (cmd instanceof RallyCommand_ExecuteQuery) {
			cmdName = RallyAppCommandFactory.__QUERY;
		} else if (cmd instanceof RallyCommand_RecallQuery) {
			cmdName = RallyAppCommandFactory.__RECALLQUERY;
		} else if (cmd instanceof RallyCommand_RecallRecord) {
			cmdName = RallyAppCommandFactory.__RECALLRECORD;
		} else if (cmd instanceof RallyCommand_Refresh) {
			// Refresh maps to "REFRESH", which leads back to 1110.
			cmdName = RallyAppCommandFactory.__REFRESH;
		} else if (cmd instanceof RallyCommand_FirstGroup) {
			cmdName = RallyAppCommandFactory.__RGHOME;
		} else if (cmd instanceof RallyCommand_LastGroup) {
			cmdName = RallyAppCommandFactory.__RGLAST;
		}
		else if (cmd instanceof RallyCommand_NextGroup) {
			cmdName = RallyAppCommandFactory.__RGNEXT;
		} else if (cmd instanceof RallyCommand_PreviousGroup) {
			cmdName = RallyAppCommandFactory.__RGPREV;
		}
		else if (cmd instanceof RallyCommand_FirstRecord) {
			cmdName = RallyAppCommandFactory.__RHOME;
			
		} else if (cmd instanceof RallyCommand_LastRecord) {
			cmdName = RallyAppCommandFactory.__RLAST;
			
		} else if (cmd instanceof RallyCommand_NextRecord) {
			cmdName = RallyAppCommandFactory.__RNEXT;
		}
		else if (cmd instanceof RallyCommand_Rollback) {
			cmdName = RallyAppCommandFactory.__ROLLBACK;
		} else if (cmd instanceof RallyCommand_PreviousRecord) {
			cmdName = RallyAppCommandFactory.__RPREV;
		} else if (cmd instanceof RallyCommand_SelectChoice) {
			// SelectChoice maps to "SELECT CHOICE", which leads back to 2006.
			cmdName = RallyAppCommandFactory.__SELECT;
		}
		else if (cmd instanceof RallyCommand_Pause) {
			// Pause maps to "PAUSE", which leads back to SETDELAYCNT 1116.
			cmdName = RallyAppCommandFactory.__SETDELAYCNT;
		}
		else if (cmd instanceof RallyCommand_SetOverstrike) {
			cmdName = RallyAppCommandFactory.__SETOVERTYPE;
		}
		else if (cmd instanceof RallyCommand_NextTask) {
			// NextTask maps to "NEXT TASK", which leads back to TOGGLETASK 1200.
			cmdName = RallyAppCommandFactory.__TOGGLETASK;
		} else if (cmd instanceof RallyCommand_UnDeleteRecordAfter) {
			cmdName = RallyAppCommandFactory.__UNDELRECAFTER;
		} else if (cmd instanceof RallyCommand_UnDeleteRecordBefore) {
			cmdName = RallyAppCommandFactory.__UNDELRECBEFORE;
		} else if (cmd instanceof RallyCommand_UnDeleteRecordNextGroup) {
			cmdName = RallyAppCommandFactory.__UNDELRECNEXT;
		}
		else if (cmd instanceof RallyCommand_UpdateCalculations) {
			// UpdateCalculations maps to "UPDATE CALCULATIONS", which leads back to 6015.
			cmdName = RallyAppCommandFactory.__UPDATE;
		} else if (cmd instanceof RallyCommand_WriteReport) {
			cmdName = RallyAppCommandFactory.__WALL;
		}
		else if (cmd instanceof RallyCommand_WritePage) {
			cmdName = RallyAppCommandFactory.__WPAGE;
		} else if (cmd instanceof RallyCommand_WriteRestOfReport) {
			// WriteRestOfReport maps to "WRITE REST OF REPORT", which leads back to WREST 6026.
			// Each class _factory creates has a branch in this chain.
			cmdName = RallyAppCommandFactory.__WREST;
		}
		// "" is returned for every class without a branch, just as for null. translate("") then
		// gives 0, so such commands cannot be rebuilt by name.
		return cmdName;
		
		} 
}
