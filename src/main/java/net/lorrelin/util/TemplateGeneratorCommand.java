package net.lorrelin.util;

import java.util.ArrayList;
import java.util.ListIterator;

public class TemplateGeneratorCommand {
    public String cmdName;
    /**
     * True for a node that replaces its name in place; false for a group made by setParm, whose
     * children each render a copy of every bordered section.
     */
    public boolean once;
    public String cmdValue;
    /**
     * When non-empty, execute only inserts this text before lines holding the name and does no
     * value replacement.
     */
    public String linePrefix;
    /**
     * When true, execute strips the bordered sections and the lines containing the name instead of
     * replacing it.
     */
    public boolean deleteContent;
    /**
     * Holds TemplateGeneratorCommand nodes, matched by name in indexOf and run in list order by
     * execute.
     */
    public ArrayList children;
    public TemplateGeneratorCommand(String cmdName, String cmdValue) {
        super();
        initDefaults();
        this.once = true;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        children = new ArrayList();
    }

    /**
     * A node with a null name is treated by execute as the template root and only runs its
     * children.
     */
    public TemplateGeneratorCommand() {
        super();
        initDefaults();
        this.once = true;

        cmdName = null;
        cmdValue = null;
        children = new ArrayList();
    }

    /**
     * Gives name, value and child count separated by spaces, e.g. "TITLE Report 0".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(cmdName);
        sb.append(' ');
        sb.append(cmdValue);
        sb.append(' ');

        sb.append(children.size());
        return sb.toString();
    }

    private final void initDefaults() {
        linePrefix = null;
        deleteContent = false;
    }

    public TemplateGeneratorCommand addChild(String cmdName, String cmdValue) {
        TemplateGeneratorCommand task = new TemplateGeneratorCommand(cmdName, cmdValue);
        children.add(task);
        return task;
    }

    /**
     * Adds the child without looking for an existing child of that name, unlike setEmptyParm.
     */
    public TemplateGeneratorCommand addEmptyChild(String cmdName) {
        TemplateGeneratorCommand task = new TemplateGeneratorCommand(cmdName, "");
        children.add(task);
        task.deleteContent = true;
        return task;
    }

    /**
     * Returns the position of the first child with exactly this name, or -1 for a null or empty
     * name or no match.
     */
    public int indexOf(String cmdName) {

        if (cmdName == null || cmdName.length() == 0) {
            return -1;
        }

        TemplateGeneratorCommand task;
        int ret = -1;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            task = (TemplateGeneratorCommand) children.get(i);
            if (cmdName.equals(task.cmdName)) {
                ret = i;
                break;
            }
        }
        return ret;

    }

    public TemplateGeneratorCommand setParm(String cmdName, String cmdValue) {

        if (cmdName == null || cmdName.length() == 0) {
            return null;
        }
        // A null value is stored as empty, so the name is removed from the output.
        if (cmdValue == null) {
            cmdValue = "";
        }
        TemplateGeneratorCommand task = null;

        int ndx = indexOf(cmdName);
        if (ndx >= 0) {
            task = (TemplateGeneratorCommand) children.get(ndx);
            if (task.once) {
                TemplateGeneratorCommand taskTmp = task;
                task = new TemplateGeneratorCommand(cmdName, "");
                // Replacing at the same index keeps the name's place in execution order.
                children.set(ndx, task);
                task.children.add(taskTmp);
                task.once = false;
            }
            task = task.addChild(cmdName, cmdValue);
        } else {
            task = addChild(cmdName, cmdValue);
        }
        return task;
    }

    /**
     * Groups values the same way as setParm, but the new leaf has an empty value and deleteContent
     * set, so that instance drops the lines holding the name.
     */
    public TemplateGeneratorCommand setEmptyParm(String cmdName) {

        if (cmdName == null || cmdName.length() == 0) {
            return null;
        }
        TemplateGeneratorCommand task = null;

        int ndx = indexOf(cmdName);
        if (ndx >= 0) {
            task = (TemplateGeneratorCommand) children.get(ndx);
            if (task.once) {
                TemplateGeneratorCommand taskTmp = task;
                task = new TemplateGeneratorCommand(cmdName, "");
                children.set(ndx, task);
                task.children.add(taskTmp);
                task.once = false;
            }
            task = task.addChild(cmdName, "");
        } else {
            task = addChild(cmdName, "");
        }
        task.deleteContent = true;
        return task;
    }

    protected String getBorder() {
        
        StringBuffer sb = new StringBuffer("/*");
        sb.append(cmdName);
        sb.append("*/");
        return sb.toString();
        
    }

    /**
     * Returns false without touching the buffer when no prefix is set, so execute goes on to value
     * replacement.
     */
    public boolean processLinePrefix(StringBuffer code) {

        if (linePrefix == null || linePrefix.length() == 0) {
            return false;
        }
        int ndx = 0;
        int delta = 0;

        while (true) {
            ndx = StringService.indexOf(code, cmdName, ndx);
            if (ndx < 0) {
                break;
            }
            // A negative line start is taken as 0. An occurrence whose line start lies past it is
            // skipped.
            int ndxStart = StringService.lineStart(code, ndx);
            if (ndxStart < 0) {
                ndxStart = 0;
            }
            if (ndxStart > ndx) {
                ndx += cmdName.length();
            } else {
                code.insert(ndxStart, linePrefix);
                // The insertion shifts the match right by the prefix length, so both lengths are
                // skipped to avoid matching the same name again.
                ndx += cmdName.length() + linePrefix.length();
            }
        }
        return true;
    }

    /**
     * Returns false when deleteContent is off. Otherwise it first removes each pair of markers
     * together with everything between them, searching again from the buffer start after each cut.
     * It then drops any unpaired marker and deletes every line that still contains the name.
     */
    public boolean deleteCommandContent(StringBuffer code) {

        if (!deleteContent) {
            return false;
        }
        int where = 0;
        String border = getBorder();
        int borderLength = border.length();
        while (true) {
            where = StringService.indexOf(code, border, 0);
            if (where < 0) {
                break;
            }
            int where2 = StringService.indexOf(code, border, where + 1);
            if (where2 == -1) {
                break;
            }
            code.delete(where, where2 + borderLength);
        }
        StringService.replace(code, border, "");

        where = 0;
        while (true) {
            where = StringService.indexOf(code, cmdName, where);
            if (where < 0) {
                break;
            }

            int ndxStart = StringService.lineStart(code, where);
            int ndxEnd = StringService.lineEnd(code, where);
            // An empty line range means nothing can be cut here, so the search steps on one
            // character; after a cut it resumes where the line began.
            if (ndxEnd > ndxStart) {
                code.delete(ndxStart, ndxEnd);
                where = ndxStart;
            } else {
                where++;
            }

        }

        return true;
    }

    /**
     * Deleting content takes precedence over a line prefix, which takes precedence over
     * replacement. Children run on the whole buffer for the root and single nodes, and on section
     * copies for groups.
     */
    public void execute(StringBuffer code) {

        //Root of template
        if (cmdName == null) {
            for (ListIterator it = children.listIterator(); it.hasNext();) {
                TemplateGeneratorCommand task = (TemplateGeneratorCommand) it.next();

                task.execute(code);
            }
            return;
        }
        if (deleteCommandContent(code)) {
            return;
        }
        if (processLinePrefix(code)) {
            return;
        }
        // An empty value makes the replace below remove the name.
        if (cmdValue == null) {
            cmdValue = "";
        }

        int where = 0;
        String border = getBorder();
        int borderLength = border.length();
        //Non-repeating parm
        if (once == true) {
            // Deletes the opening marker of the first pair while at least two markers remain,
            // keeping the text between them; the last leftover marker is then removed.
            while (true) {
                where = StringService.indexOf(code, border, 0);
                if (where < 0) {
                    break;
                }
                int where2 = StringService.indexOf(code, border, where + 1);
                if (where2 == -1) {
                    break;
                }
                code.delete(where, where + borderLength);
            }
            StringService.replace(code, border, "");

            // Names are replaced before children run, so child names appearing inside this value
            // are expanded too.
            StringService.replace(code, cmdName, cmdValue);
            for (ListIterator it = children.listIterator(); it.hasNext();) {
                TemplateGeneratorCommand task = (TemplateGeneratorCommand) it.next();

                task.execute(code);
            }
            return;
        }
        //Repeating parm
        else {
            while (true) {
                where = StringService.indexOf(code, border, 0);
                if (where < 0) {
                    break;
                }
                int where2 = StringService.indexOf(code, border, where + borderLength);
                if (where2 == -1) {
                    break;
                }
                String section = code.substring(where + borderLength, where2);

                code.delete(where, where2 + borderLength);
                StringBuffer content = new StringBuffer();
                for (ListIterator it = children.listIterator(); it.hasNext();) {
                    TemplateGeneratorCommand task = (TemplateGeneratorCommand) it.next();
                    StringBuffer cloneSection = new StringBuffer(section);
                    task.execute(cloneSection);
                    content.append(cloneSection);
                }
                // With no children the section is dropped entirely.
                if (content.length() > 0) {
                    code.insert(where, content);
                }
            }
            // Names left outside sections are replaced by this group's value, which setParm makes
            // empty.
            StringService.replace(code, cmdName, cmdValue);

        }

    }

}
