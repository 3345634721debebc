/*
 * Turns a parsed application tree, whose direct children are forms, data definitions (DSDs), logic
 * objects, menus and other nodes, into generated Java sources and resource files. Before
 * generation, fixRetrievalArguments repairs form groups by filling in a missing DSD name and
 * adding any missing formal parameters, and preProcess reorders menus and forms. preFixNames
 * renames nodes whose names contain "$" or "." and records each original-to-new pair in
 * charObjectList; fixScript later reads that map to patch every generated script. generateJava
 * needs an IDE manager set through setIDEManager, renames the nodes itself, and sends every output
 * file to one of six projects.
 */
package net.lorrelin.rallysyntax;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import net.lorrelin.ideexport.AbstractIDE;
import net.lorrelin.interfaces.IFormat;
import net.lorrelin.rallyadlservice.RallyDictionary;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.format.FormattingFactory;
import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;

public class RallyApp extends RallySyntaxRecognizer {
	
	/**
	 * These names act both as IDE project names and as package suffixes appended directly to the
	 * PackageStart setting, so PackageStart needs its trailing dot: "app." plus LOGIC gives
	 * "app.logic".
	 */
	protected static final String DATA = "dal";
	protected static final String EXTERNAL = "external";
	protected static final String PRESENTATION = "presentation";
	protected static final String LOGIC = "logic";
	protected static final String FACADE = "facade";
	protected static final String IMAGES = "images";

	/**
	 * Template resources handed to TemplateGenerator.setResourceText; generateJava fills each one
	 * through setParm and reads it back with getScript.
	 */
	private static final String TEMPLATEBASE = "net/lorrelin/rallytemplates/";
	private final static String TEMPLATE = TEMPLATEBASE + "TemplateAppManager.tmpl";
	private final static String TEMPLATE_EXTLINK = TEMPLATEBASE + "TemplateRdbExternalLinkProcedures.tmpl";
	private final static String TEMPLATE_GBL = TEMPLATEBASE + "TemplateGlobals.tmpl";
	private final static String TEMPLATE_LEGEND = TEMPLATEBASE + "TemplateLegendRegistry.tmpl";
	private static final String COMMANDSBASE = TEMPLATEBASE + "AppCommands/";
	

	/**
	 * Shared by all instances and filled only once by initStatics; preFixName applies every pair
	 * to node names, replacing each key character with its token.
	 */
	protected static NameValueCollection charReplacementList = null;
	/**
	 * Rebuilt at the start of every generateJava run and handed to RallyADL as a static, so the
	 * latest run's dictionary is the one in use.
	 */
	protected static RallyDictionary objDictionary = null;

	/**
	 * The null check makes repeated calls harmless. Both constructors call this, so preFixName
	 * always finds the list ready. With these pairs, "PAY$RATE" becomes "PAY_USD_RATE".
	 */
	public static void initStatics() {
		if (charReplacementList == null) {
			charReplacementList = new NameValueCollection();
			charReplacementList.put("$", "_USD_");
			charReplacementList.put(".", "_DOT_");
		}
	}

	/**
	 * Loads the ManualChanges category from Configuration; fixManually retries the load if it is
	 * still null when first needed.
	 */
	public void init() {
		super.init();
		manualChanges = Configuration.getInstance().getCategoryNode("ManualChanges");
	}

	/**
	 * The translated code filters generateJava. It starts at 0 (set by initFields), which
	 * generateJava treats as "generate every type".
	 */
	public void setGenerationType(String type) {
		generationType = RallySyntaxRecognizer.translateType(type);
	}

	/**
	 * Must be called before generateJava, which returns an empty string and generates nothing
	 * while this is null.
	 */
	public void setIDEManager(AbstractIDE ide) {
		ideManager = ide;
	}

	/**
	 * Works in three passes over the direct children. The first pass indexes DSDs by name. The
	 * second collects, from every form group, the formal parameters declared as "Global Variable"
	 * or "ADL Exported Field". The third pass gives each group its DSD name and adds any formal
	 * parameter that the DSD's where clause needs but the group does not declare.
	 */
	public void fixRetrievalArguments() {
		int nt = size();

		ArrayList undefinedElements = new ArrayList();
		ArrayList params = new ArrayList();
		Hashtable dsdsByName = new Hashtable();
		Hashtable globalParams = new Hashtable();
		Hashtable exportedFields = new Hashtable();
		RallyDSD dsd;
		RallyForm form;
		RallySyntaxRecognizer node;
		RallySyntaxRecognizer param;
		RallyFormGroup group;
		XMLIterator fi;

		// organize all DSDs
		for (int i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);
			if (node.getType() == TypeDSD) {
				// If two DSDs share a name, the later child replaces the earlier one in the index.
				dsdsByName.put(node.getName(), node);
			}
		}

		for (int i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);
			if (node.getType() != TypeForm) {
				continue;
			}

			form = (RallyForm) node;

			// XMLIterator walks the form's nodes; only FormGroup nodes are examined, and
			// everything else is skipped.
			for (fi = new XMLIterator(form); fi.goNext();) {
				node = (RallySyntaxRecognizer) fi.getCurrent();
				if (node.getType() != TypeFormGroup) {
					continue;
				}

				group = (RallyFormGroup) node;

				// let's make the mapping of both of
				// param types so we can use them later
				// when determining which values will be
				// filled for missing formal parameters
				params.clear();
				group.getSubObjects("DSDFormalParam", params, false);
				int np = params.size();
				for (int k = 0; k < np; k++) {
					param = (RallySyntaxRecognizer) params.get(k);
					// Both maps go from formal name to actual name across all forms. If two forms
					// declare the same formal name, the last one seen wins, and the repair step
					// later uses that value.
					if ("Global Variable".equals(param.getStringAttribute("DSDActParmType"))) {
						globalParams.put(param.getName(), param.getStringAttribute("DSDActualParmFormName"));
					} else if ("ADL Exported Field".equals(param.getStringAttribute("DSDActParmType"))) {
						exportedFields.put(param.getName(), param.getStringAttribute("DSDActualParmFormName"));
					}
				}
			}
		}

		// now let's fix those weird groups that don't have
		// their "FormGroupDSD" information
		for (int i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);
			if (node.getType() != TypeForm) {
				continue;
			}

			form = (RallyForm) node;

			for (fi = new XMLIterator(form); fi.goNext();) {
				node = (RallySyntaxRecognizer) fi.getCurrent();

				if (node.getType() != TypeFormGroup) {
					continue;
				}

				group = (RallyFormGroup) node;

				String dsdName = group.getStringAttribute("FormGroupDSD").trim();
				if (dsdName.length() == 0) {
					// A FORMAT group (case-insensitive) with no DSD is left alone entirely: no DSD
					// is inferred and no parameters are checked.
					if (group.getStringAttribute("GroupType").toUpperCase().equals("FORMAT")) {
						continue;
					}

					// let's find out the DSD the easiest way
					// possible; we will look for a reference
					// to any variable and use that DSD
					int size = group.size();
					// Takes the DSDName of the first direct child that gives a non-empty one. A
					// FormField supplies its own DSDName. A "Form/Report Field" subobject is
					// looked up by name anywhere in the form with findSubObjectInDepth. A
					// FormField with an empty DSDName leaves dsdName empty, so the scan goes on.
					for (int k = 0; k < size; k++) {
						node = (RallySyntaxRecognizer) group.get(k);

						if (node.getType() == TypeFormField) {
							dsdName = node.getStringAttribute("DSDName");
						} else if ("FormGroupSubobject".equals(node.getObject())) {
							String subObjectTypeName = node.getStringAttribute("FormGroupSubobjectType");
							if ("Form/Report Field".equals(subObjectTypeName)) {
								String subObjectName = node.getStringAttribute("FormGroupSubobjectName");
								RallySyntaxRecognizer subObject = (RallySyntaxRecognizer) form.findSubObjectInDepth("FormField", subObjectName);

								if (subObject != null) {
									dsdName = subObject.getStringAttribute("DSDName");
								}
							}
						}
						if (dsdName.length() > 0) {
							break;
						}

					}
				}

				// The inferred name is written back so later steps see the group as bound. A group
				// with no DSD name at all is skipped without parameter checks.
				if (dsdName.length() > 0) {
					group.setAttribute("FormGroupDSD", dsdName);
				} else {
					continue;
				}

				dsd = (RallyDSD) dsdsByName.get(dsdName);
				// An unknown DSD is logged through logUnique and echoed to standard output, and
				// then the group is skipped.
				if (dsd == null) {
					String errorMsg = new String("No DSD was found for the name <" + dsdName + ">");
					Log.getInstance().logUnique(errorMsg);
					System.out.println(errorMsg);
					continue;
				}

				undefinedElements.clear();
				// Fills the list with the names the DSD's where clause refers to but does not
				// define; each name is a String, as the cast below relies on.
				dsd.getWhereClauseUndefinedElements(undefinedElements);

				int undefinedElementCount = undefinedElements.size();
				if (undefinedElementCount > 0) {
					params.clear();
					group.getSubObjects("DSDFormalParam", params, false);

					int defaultFormalParmCount = params.size();
					// Parameters are added only when the DSD needs more names than the group
					// declares. For example, 3 undefined elements against 2 declared parameters
					// triggers the check. With 3 against 3, nothing is added, even if the names
					// differ.
					if (undefinedElementCount > defaultFormalParmCount) {
						// let's find out which formal parm
						// references are missing from this
						// DSD and include them in the group
						// with an additional attribute "fixed"

						// this first step is to initialize
						// the list with only the formal names
						// to ease further operations
						for (int k = 0; k < defaultFormalParmCount; k++) {
							// Replaces each XMLNode in the reused list with its name, so that
							// contains() below compares plain strings with the undefined element
							// names.
							params.set(k, ((XMLNode) params.get(k)).getName());
						}

						for (int k = 0; k < undefinedElementCount; k++) {
							String formalName = (String) undefinedElements.get(k);

							// Matching is exact and case-sensitive on the formal name.
							if (!params.contains(formalName)) {
								// here is a missing
								// formal name. We need
								// to add it up and set
								// the "fixed" attribute
								// to true
								XMLNode dsdParam = group.child("DSDFormalParam");
								dsdParam.setName(formalName);
								dsdParam.setAttribute("fixed", true);

								// now we will use our
								// best judgment to
								// locate and fix the
								// thing properly
								String fixedParmType = null;
								// Possible sources are tried in order, and the first hit wins: an
								// application GlobalVariable (".NAME"); a FormField of this form
								// ("FORM.NAME"); a global actual parameter recorded in any form; a
								// DSD field reference; an ADL exported field. For example, in form
								// ORDERS, formal CUST_ID with a FormField CUST_ID gives
								// "Form/Report Field" / "ORDERS.CUST_ID".
								String fixedParmProperty = null;

								if (fixedParmType == null) {
									if (findSubObject("GlobalVariable", formalName) != null) {
										fixedParmType = "Global Variable";
										// A global variable reference is the name with a leading
										// dot, for example ".USER_ID".
										fixedParmProperty = new StringBuffer(".").append(formalName).toString();
									}
								}

								// no global variable, so
								// what about the form
								// fields?
								if (fixedParmType == null) {
									if (form.findSubObject("FormField", formalName) != null) {
										fixedParmType = "Form/Report Field";
										fixedParmProperty = new StringBuffer().append(form.getName()).append('.').append(formalName).toString();
									}
								}

								// form field with the
								// same name is not
								// present at this
								// form?
								// Now search in other
								// forms, collecting
								// global variables
								if (fixedParmType == null) {
									String globalName = (String) globalParams.get(formalName);
									if (globalName != null) {
										// yes, this
										// is a
										// global
										// variable.
										// Let's fix
										// it!
										fixedParmType = "Global Variable";
										fixedParmProperty = globalName;
									}
								}

								// no such global,
								// either?
								// Let's scan the
								// whole DSD and try
								// to find out the
								// missing name in
								// the references
								if (fixedParmType == null) {
									int sizeJ;
									int dsdSize = dsd.size();
									XMLNode dsdField;
									XMLNode dsdFieldReference;

									// The match uses startsWith, so for form ORDERS and name
									// CUST_ID, the reference "ORDERS.CUST_ID_OLD" would also count
									// as a hit.
									String formalNameToFind = new StringBuffer().append(form.getName()).append('.').append(formalName).toString();
									String lastReference = null;
									String lastReferenceType = null;
									// Only direct DSDField children of the DSD, and their direct
									// DSDFieldReference children, are searched. lastReference is
									// used only once a type has been found, and at that point it
									// holds the matching reference.
									for (int j = 0; j < dsdSize; j++) {
										dsdField = dsd.get(j);

										if (!"DSDField".equals(dsdField.getObject())) {
											continue;
										}

										sizeJ = dsdField.size();
										for (int m = 0; m < sizeJ; m++) {
											dsdFieldReference = dsdField.get(m);

											if ("DSDFieldReference".equals(dsdFieldReference.getObject())) {
												lastReference = dsdFieldReference.getName();
												if (lastReference.startsWith(formalNameToFind)) {
													lastReferenceType = dsdFieldReference.getStringAttribute("ReferenceType");
													break;
												}
											}
										}
										// Leaves the outer field loop as soon as the inner loop
										// has found a matching reference.
										if (lastReferenceType != null) {
											break;
										}
									}

									if (lastReferenceType != null) {
										fixedParmType = lastReferenceType;
										fixedParmProperty = lastReference;

									}
								}

								// not even in the DSD?
								// maybe it is an exported field
								if (fixedParmType == null) {
									String fieldName = (String) exportedFields.get(formalName);
									if (fieldName != null) {
										// yes, this
										// is an
										// export from
										// an ADL.
										// Let's fix
										// it!
										fixedParmType = "ADL Exported Field";
										fixedParmProperty = fieldName;
									}
								}

								// The message is built before the outcome is known; logUnique then
								// records either the "unfixed" or the "fixed as" variant.
								String fixingMessage = new StringBuffer("Undefined formal parameter for group ").append(group.getName()).append(", DSD ").append(dsdName).append(", parameter ").append(formalName).toString();

								// we've done our best
								// for this one. Let's
								// log it and move on
								if (fixedParmType == null) {
									// we could not fix
									// this beast
									Log.getInstance().logUnique(new StringBuffer(fixingMessage).append("; unfixed!").toString());
									// An unresolved parameter keeps its place in the group with
									// fixed=false, and the two attributes below receive null type
									// and property values.
									dsdParam.setAttribute("fixed", false);
								} else {
									Log.getInstance().logUnique(new StringBuffer(fixingMessage).append("; fixed as: ").append(fixedParmType).append(" / ").append(fixedParmProperty).toString());
								}

								dsdParam.setAttribute("DSDActParmType", fixedParmType);
								dsdParam.setAttribute("DSDActualParmFormName", fixedParmProperty);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs over direct children only: menus arrange their choices, and each form is rearranged
	 * before its lists of values are corrected.
	 */
	public void preProcess() {
		int nt = size();
		RallySyntaxRecognizer node;
		RallyForm form;
		RallyMenu xMenu;

		for (int i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);

			switch (node.getType()) {
				case TypeMenu:
					xMenu = (RallyMenu) node;
					xMenu.arrangeChoices();
					break;
				case TypeForm:
					form = (RallyForm) node;
					form.rearrange();
					form.correctLOV();
					break;
			}
		}
	}

	/**
	 * Applies every replacement pair from charReplacementList; a positive count from
	 * StringService.replace marks a change. For example, "A$B.C" becomes "A_USD_B_DOT_C", and the
	 * pair "A$B.C" → "A_USD_B_DOT_C" is recorded for fixScript. Null and empty names are left
	 * untouched.
	 */
	public void preFixName(RallySyntaxRecognizer node) {
		if (node == null) {
			return;
		}

		String name = node.getName();
		if ((name == null) || (name.length() == 0)) {
			return;
		}

		int num = charReplacementList.size();
		boolean hasChanges = false;

		StringBuffer sb = new StringBuffer(name);

		// let's check if it has an illegal char on it
		for (int k = 0; k < num; k++) {
			if (StringService.replace(sb, charReplacementList.getKey(k), charReplacementList.getStringValue(k)) > 0) {
				hasChanges = true;
			}
		}

		if (hasChanges) {
			String fixedName = sb.toString();
			charObjectList.put(name, fixedName);
			node.setName(fixedName);
		}
	}

	/**
	 * Renames the root (if set) and the direct children of the listed types; other types keep
	 * their names. A second call changes nothing, because fixed names no longer contain "$" or
	 * ".".
	 */
	public void preFixNames() {
		int num = size();
		RallySyntaxRecognizer node;

		if (root != null) {
			preFixName((RallySyntaxRecognizer) root);
		}

		// let's check if the name of the object
		// contains an illegal char on it
		for (int i = 0; i < num; i++) {
			node = (RallySyntaxRecognizer) get(i);

			switch (node.getType()) {
				case TypeForm:
					preFixName(node);
					break;
				case TypeADL:
				case TypeDSD:
				case TypeExternalLink:
				case TypeFormPacket:
				case TypeGlobalVariable:
				case TypeMenu:
				case TypeTask:
				case TypeActionList:
					preFixName(node);
					break;
			}
		}
		// fixScript replaces the entries one by one in list order, so this sort by key length
		// decides which of two overlapping names, such as A$B and A$B$C, is replaced first.
		charObjectList.sortByKeyLength(false);
	}

	/**
	 * Fixes each renamed object's references in generated text. For each original name, only its
	 * first case-insensitive occurrence is checked; if the character before or after is not a
	 * delimiter, that name is skipped even when a later occurrence would qualify. Example: "x =
	 * pay$rate + 1" with PAY$RATE → PAY_USD_RATE has a space on both sides, so the name is
	 * replaced.
	 */
	public String fixScript(String sOriginal) {
		if (sOriginal == null || sOriginal.length() == 0 || charObjectList == null) {
			return sOriginal;
		}

		// Detection runs on this uppercased copy of the untouched input, so earlier replacements
		// in sb never affect later matches.
		String uOriginal = sOriginal.toUpperCase();

		StringBuffer sb = new StringBuffer(sOriginal);
		boolean fixing = false;
		int num = charObjectList.size();

		int idx;
		int startPos = -1;
		int finalPos = -1;

		int sz = num;

		String key;
		String pKey;
		String value;

		String pref = "";
		String suf = "";

		for (int i = 0; i < sz; i++) {
			key = charObjectList.getKey(i).toUpperCase();
			value = charObjectList.getStringValue(i);
			// Entries with an empty key or a null value are ignored.
			if (key == null || key.length() == 0 || value == null) {
				continue;
			}

			idx = StringService.indexOf(uOriginal, key);
			if (idx >= 0) {
				// found one
				// let's check if the surrounding chars are delimiters
				startPos = idx - 1;
				finalPos = idx + key.length();

				// A match at the very start of the script has no preceding character and counts as
				// delimited.
				if (startPos >= 0) {
					pKey = new String(sOriginal.charAt(startPos) + "");
					if ((pKey.equals(" ") == false)
						&& (pKey.equals("(") == false)
						&& (pKey.equals("+") == false)
						&& (pKey.equals("-") == false)
						&& (pKey.equals("*") == false)
						&& (pKey.equals("/") == false)
						&& (pKey.equals("(") == false)
						&& (pKey.equals("<") == false)
						&& (pKey.equals(".") == false)
						&& (pKey.equals(">") == false)) {
						// found a false positive
						// Avoiding fixing something that
						// shouldn't be fixed :)
						continue;
					}
				}

				// A match that ends the script has no following character and counts as delimited.
				if (finalPos < sOriginal.length()) {
					pKey = new String(sOriginal.charAt(finalPos) + "");
					if ((pKey.equals(" ") == false)
						&& (pKey.equals(")") == false)
						&& (pKey.equals("+") == false)
						&& (pKey.equals("-") == false)
						&& (pKey.equals("*") == false)
						&& (pKey.equals("/") == false)
						&& (pKey.equals("(") == false)
						&& (pKey.equals("<") == false)
						&& (pKey.equals(".") == false)
						&& (pKey.equals(">") == false)) {
						// found a false positive
						// Avoiding fixing something that
						// shouldn't be fixed :)
						continue;
					}
				}

				// The replacement is done with the original-case key on the buffer, which may
				// already hold changes made for earlier entries.
				fixing = true;
				StringService.replace(sb, charObjectList.getKey(i), value);
			}
		}

		// When nothing matched, the input string itself is returned.
		if (fixing) {
			return sb.toString();
		} else {
			return sOriginal;
		}
	}

	/**
	 * Finds the first ManualChanges child whose name equals sName, then reads that child's
	 * children in pairs (search value, replacement). For example, a node ORDERS holding "foo" then
	 * "bar" turns every "foo" in the ORDERS script into "bar". Search values missing from the
	 * original script are logged and skipped.
	 */
	protected String fixManually(String sName, String sScript) {
		if (sName == null || sName.length() == 0) {
			return sScript;
		}

		// manual changes list initialization
		if (manualChanges == null) {
			manualChanges = Configuration.getInstance().getCategoryNode("ManualChanges");
		}

		// no manual changes configured at all
		if (manualChanges == null) {
			return sScript;
		}

		// is this program/window/object scheduled
		// to have manual changes done to it?
		int i = 0;
		int size = manualChanges.size();
		XMLNode changeNode = null;
		for (; i < size; i++) {
			changeNode = manualChanges.get(i);
			if (sName.equals(changeNode.getName())) {
				break;
			}
		}

		// no... no manual changes today!
		if (i == size) {
			return sScript;
		}

		StringBuffer sb = new StringBuffer(sScript);
		String searchValue;
		String newValue;

		// the change node holds pairs of search / replacement values
		for (i = 0, size = changeNode.size(); i < size;) {
			searchValue = changeNode.get(i++).getNodeValue();
			newValue = changeNode.get(i++).getNodeValue();

			// Presence is checked against the unmodified script, not the buffer, so a search value
			// produced by an earlier pair counts as "not found".
			if (sScript.indexOf(searchValue) < 0) {
				Log.getInstance().logIt(new StringBuffer("Manual change - not found - ").append(sName).append(" - ").append(searchValue).toString());
			} else {
				StringService.replace(sb, searchValue, newValue);
			}
		}
		sScript = sb.toString();

		return sScript;
	}

	/**
	 * Does nothing, so the progress messages in generateJava are dropped unless a subclass
	 * overrides this method.
	 */
	public void log(String msg) {}

	/**
	 * Renames nodes, configures the IDE projects, then generates in two passes: forms first, then
	 * every other type. Each node's Java gets a package line and import header, passes through
	 * fixManually and, for most types, fixScript. When unfiltered it also writes the globals, SQL,
	 * legend and application manager files. Returns the last script built, which is the
	 * application manager class on a full run.
	 */
	public String generateJava() {
		if (ideManager == null) {
			return "";
		} else {
			preFixNames();
		}

		Configuration config = Configuration.getInstance();

		TemplateGenerator appManager = new TemplateGenerator();
		appManager.setResourceText(TEMPLATE);

		TemplateGenerator globalVariables = new TemplateGenerator();
		globalVariables.setResourceText(TEMPLATE_GBL);

		TemplateGenerator rdbProcedures = new TemplateGenerator();
		rdbProcedures.setResourceText(TEMPLATE_EXTLINK);

		TemplateGenerator legendRegistry = new TemplateGenerator();
		legendRegistry.setResourceText(TEMPLATE_LEGEND);

		String theName;
		String theScript = "";
		String thePackage;
		int nt, ntPackets, ntWindows, i;
		boolean hasPassword = false;
		boolean hasTranslation = true;
		// The forms and packets menus are filled only when this setting is exactly "true".
		boolean useForms = config.get("RallyApp.GenerateFormsMenu").equals("true");

		ntPackets = ntWindows = 0;

		thePackage = config.get("PackageStart", "");

		// One workspace named after the application, holding six projects; IMAGES gets no
		// generated items in this method.
		ideManager.setHomeDir(config.get("OutputDir", "c:\\JavaWork\\"));
		ideManager.setPackageStart(thePackage);
		ideManager.setWorkSpace(getName());
		ideManager.setProject(DATA);
		ideManager.setProject(PRESENTATION);
		ideManager.setProject(LOGIC);
		ideManager.setProject(EXTERNAL);
		ideManager.setProject(FACADE);
		ideManager.setProject(IMAGES);

		// Form and packet classes read these statics while generating, so they are set before the
		// first generateJava call on a child.
		RallyFormPacket.setJdpPackage(new StringBuffer(thePackage).append(PRESENTATION).toString());
		RallyForm.setPackage(new StringBuffer(thePackage).append(PRESENTATION).toString());

		// The dictionary must exist before any ADL generates, which happens in the second pass.
		objDictionary = new RallyDictionary(this);
		RallyADL.setDictionary(objDictionary);

		RallySyntaxRecognizer node;

		nt = size();
		log("Forms - start");
		for (i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);
			int type = node.getType();

			// When filtering by type, nodes of another type are skipped.
			if (generationType != 0 && generationType != type) {
				continue;
			}

			if (node.getType() == TypeForm) {
				theName = node.getName();
				theScript = new StringBuffer("package ").append(thePackage).append(PRESENTATION).append(";\r\n\r\n\r\n").toString();
				theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n").toString();
				theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
				theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n\r\n").toString();
				// Manual changes apply to the full script, header included; fixScript then runs on
				// the result as it is added.
				theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());

				ideManager.addProjectItem(PRESENTATION, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));

				// xml definition
				theScript = node.generateXmlDefinition();
				ideManager.addProjectItem(PRESENTATION, new StringBuffer().append(theName).append(".jdp").toString(), fixScript(theScript));

				// windows menu entry, except for lists of values
				if (useForms) {
					String uName = theName.toUpperCase();
					if (!uName.endsWith("_LOV") && uName.indexOf("_LOV_") < 0) {
						appManager.setParm("__Window", theName);
						ntWindows++;
					}
				}
			}
		}
		log("Other objects - start");
		// Now the other objects
		for (i = 0; i < nt; i++) {
			node = (RallySyntaxRecognizer) get(i);
			int type = node.getType();

			if (generationType != 0 && generationType != type) {
				continue;
			}

			theName = node.getName();
			log(new StringBuffer("Other object: ").append(theName).toString());

			switch (node.getType()) {
				case TypeDSD:
					// A DSD produces only its XML definition, in the data project.
					ideManager.addProjectItem(DATA, new StringBuffer().append(theName).append(".dsd").toString(), fixScript(node.generateXmlDefinition()));
					break;
				case TypeADL:
					theScript = new StringBuffer("package ").append(thePackage).append(LOGIC).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(DATA).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

					RallyADL xADL = (RallyADL) node;
					// The ADL receives the rename map directly, and its script is added without a
					// fixScript pass.
					xADL.setReplacment(charObjectList);

					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(LOGIC, new StringBuffer().append(theName).append(".java").toString(), theScript);
					break;
				case TypeActionList:
					theScript = new StringBuffer("package ").append(thePackage).append(LOGIC).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(DATA).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();
					// Action lists are the only type here whose header also imports the format
					// utilities.
					theScript = new StringBuffer(theScript).append("import net.lorrelin.util.format.*;\r\n\r\n").toString();
					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(LOGIC, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));
					break;
				case TypeMenu:
					// A menu yields two classes: the GUI class under the menu's name, and an
					// actions class named by RallyMenu.getActionsName. Only the actions class goes
					// through fixManually, keyed by its own class name.
					RallyMenu rallyMenu = (RallyMenu) node;
					String extraClassName = RallyMenu.getActionsName(theName);

					theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

					theScript = new StringBuffer(theScript).append(rallyMenu.generateGUI()).toString();
					ideManager.addProjectItem(FACADE, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));

					theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();
					theScript = fixManually(extraClassName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(FACADE, new StringBuffer().append(extraClassName).append(".java").toString(), fixScript(theScript));

					// Only menus that are not confirmation dialogs register their actions class
					// with the application manager.
					if (!rallyMenu.isConfirmationDialog()) {
						appManager.setParm("__MDIWindowActions", extraClassName);
					}
					break;
				case TypeExternalLink:
					theScript = new StringBuffer("package ").append(thePackage).append(EXTERNAL).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(DATA).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(EXTERNAL, new StringBuffer().append(theName).append(".java").toString(), theScript);

					((RallyExternalLink) node).generateRdbProcedure(rdbProcedures);
					break;
				case TypeFormPacket:
					// packets menu entry
					if (useForms) {
						appManager.setParm("__Packet", theName);
						ntPackets++;
					}

					theScript = new StringBuffer("package ").append(thePackage).append(PRESENTATION).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n\r\n").toString();

					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(PRESENTATION, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));
					break;
				case TypeParameterPacket:
					// An unnamed parameter packet produces no file.
					if (theName.length() == 0) {
						break;
					}

					theScript = new StringBuffer("package ").append(thePackage).append(LOGIC).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(DATA).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(FACADE).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(LOGIC, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));
					break;
				case TypeTask:
					theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(LOGIC).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(EXTERNAL).append(".*;\r\n").toString();
					theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

					theScript = fixManually(theName, new StringBuffer(theScript).append(node.generateJava()).toString());
					ideManager.addProjectItem(FACADE, new StringBuffer().append(theName).append(".java").toString(), fixScript(theScript));
					break;
				case TypeGlobalVariable:
					// SYSTEM_DATE is excluded from the generated globals class.
					if (node.getName().equals("SYSTEM_DATE")) {
						break;
					}

					globalVariables.setParm("//__GlobalName", ((RallyGlobalVariable) node).generateGlobalVariable());
					globalVariables.setParm("__GlobalDebugName", (node.getName()));
					break;
				case TypePasswordObject:
					// The password is escaped as a Java string literal before it is placed in the
					// template.
					appManager.setParm("__PasswordName", theName).setParm("__PasswordValue", RallyFormPacket.escapeJavaString(node.getStringAttribute("Password")));
					hasPassword = true;
					break;
				case TypeLegend:
					RallyLegend legend = (RallyLegend) node;

					legendRegistry.setParm("__LegendItem", legend.getLegendItem()).setParm("__LegendText", legend.getLegendText());
					break;
				default:
					break;
			}

		}
		log("Other objects - finish");

		// Menus or placeholders with no entries are emptied, so the template has no dangling
		// sections.
		if (ntPackets == 0) {
			appManager.setEmptyParm("PacketsMenu");
		}

		if (ntWindows == 0) {
			appManager.setEmptyParm("WindowsMenu");
		}

		if (!hasPassword) {
			appManager.setEmptyParm("__PasswordName");
		}

		// Global Variables
		if (generationType == 0 || generationType == 14) {
			String fileName = "GlobalVariables.java";

			theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
			theScript = new StringBuffer(theScript).append(globalVariables.getScript()).toString();
			ideManager.addProjectItem(FACADE, fileName, theScript);
		}

		// External/RDB SQL file
		if (generationType == 0 || generationType == 6) {
			// The SQL file is written on a full run or when the filter is 6, even if no external
			// link added any procedure.
			String fileName = "RdbStoredProcedures.sql";

			theScript = rdbProcedures.getScript();
			ideManager.addProjectItem(EXTERNAL, fileName, theScript);
		}

		// Legend registry
		if (generationType == 0 || generationType == 22) {
			// The class name is the application name plus "_LegendRegistry"; written on a full run
			// or when the filter is 22.
			String fileName = new StringBuffer().append(getName()).append("_LegendRegistry").toString();

			legendRegistry.setParm("__LegendRegistryName", fileName);

			theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
			theScript = new StringBuffer(theScript).append(legendRegistry.getScript()).toString();
			ideManager.addProjectItem(FACADE, new StringBuffer(fileName).append(".java").toString(), theScript);
		}

		// and filling the gaps
		if (generationType == 0) {
			log("Packages generation");

			theName = getName();
			theScript = new StringBuffer("package ").append(thePackage).append(FACADE).append(";\r\n\r\n\r\n").toString();
			theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(DATA).append(".*;\r\n").toString();
			theScript = new StringBuffer(theScript).append("import ").append(thePackage).append(PRESENTATION).append(".*;\r\n\r\n").toString();

			appManager.setParm("__AppName", theName);
			appManager.setParm("__LogoPicture", config.get("RallyApp.Login.Picture.path"));
			// Line breaks in the configured title become HTML breaks.
			appManager.setParm("__AppTitle", StringService.replace(config.get("RallyApp.Login.title"), "\r\n", "<br>"));

			IFormat formatLink = FormattingFactory.get().getFormatLink("yyyyMMdd", "Date");
			// The build stamp is the current date formatted as yyyyMMdd, after the word " build ".
			appManager.setParm("__Build", new StringBuffer(" build ").append(formatLink.format(new Date())).toString());
			appManager.setParm("__DalPackage", new StringBuffer(thePackage).append(DATA).toString());
			appManager.setParm("__FacadePackage", new StringBuffer(thePackage).append(FACADE).toString());
			appManager.setParm("//__EmptyDSD", new StringBuffer(thePackage).append(DATA).append(".EmptyDataStore").toString());

			String mainTask = config.get("RallyApp.MainTask");
			// The main task placeholder is replaced only when the setting is non-empty.
			if (mainTask.length() > 0) {
				appManager.setParm(".MAIN_TASK", new StringBuffer(".").append(mainTask).toString());
			}

			// One package path for each generated package; images has none.
			appManager.setParm("__PackagePath", new StringBuffer(thePackage).append(DATA).toString());
			appManager.setParm("__PackagePath", new StringBuffer(thePackage).append(EXTERNAL).toString());
			appManager.setParm("__PackagePath", new StringBuffer(thePackage).append(LOGIC).toString());
			appManager.setParm("__PackagePath", new StringBuffer(thePackage).append(FACADE).toString());
			appManager.setParm("__PackagePath", new StringBuffer(thePackage).append(PRESENTATION).toString());

			theScript = fixManually(theName, new StringBuffer(theScript).append(appManager.getScript()).toString());
			ideManager.addProjectItem(FACADE, new StringBuffer().append(theName).append(".java").toString(), theScript);

			// Called last, after every project item has been added.
			ideManager.generateDefinition();
		}

		return theScript;
	}

	/**
	 * Returns the names in the given directory that do not end in ".java". File.list returns null
	 * when the path is not a readable directory.
	 */
	public String[] getAppCommands(String AppCommandsBase) {
		String[] theOptions = null;
		File directory = new File(AppCommandsBase);
		if (directory == null) {
			return theOptions;
		}

		return directory.list(new FilenameFilter() {
			public final boolean accept(File dir, String name) {
				return !name.endsWith(".java");
			}
		});
	}

	/**
	 * Set through setIDEManager; receives every generated file.
	 */
	protected AbstractIDE ideManager;
	/**
	 * Maps each original object name to its fixed name. preFixNames fills it, and fixScript and
	 * ADL generation read it.
	 */
	protected NameValueCollection charObjectList;
	/**
	 * The ManualChanges configuration node; each child is named after a class and holds
	 * search/replacement pairs.
	 */
	protected XMLNode manualChanges;
	/**
	 * 0 generates everything; any other value is a type code produced by translateType.
	 */
	protected int generationType;

	/**
	 * Resets the instance fields; the constructors then create a fresh rename map.
	 */
	private final void initFields() {
		ideManager = null;
		charObjectList = null;
		manualChanges = null;
		generationType = 0;
	}

	/**
	 * Sets the node type to TypeApp and makes sure the shared replacement list exists.
	 */
	public RallyApp() {
		initFields();
		initStatics();
		charObjectList = new NameValueCollection();
		type = TypeApp;
	}

	public RallyApp(String name) {
		super(name);
		initFields();
		initStatics();
		charObjectList = new NameValueCollection();
		type = TypeApp;
	}
}
