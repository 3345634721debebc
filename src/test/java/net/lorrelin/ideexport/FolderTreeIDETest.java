package net.lorrelin.ideexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.Test;

import net.lorrelin.util.Configuration;

public class FolderTreeIDETest {

  @Test
  public void reportBecomesAProjectWhoseSourcesCompile() throws Exception {
    Path dir = Files.createTempDirectory("genapp");
    try (InputStream in = getClass().getResourceAsStream("converter.xml")) {
      Files.copy(in, dir.resolve("converter.xml"));
    }
    Configuration conf = Configuration.getNewInstance(dir.resolve("converter.xml").toString());
    conf.set("OutputDir", dir.toString());
    conf.set("HomeDir", dir + File.separator);

    FolderTreeIDE.main(new String[] {getClass().getResource("report.txt").getFile()});

    List<String> args = new ArrayList<>(List.of("-nowarn", "-proc:none", "-d", dir.resolve("classes").toString(),
        "-cp", System.getProperty("java.class.path")));
    try (Stream<Path> files = Files.walk(dir.resolve("GENAPP"))) {
      args.addAll(files.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
    }
    assertTrue(new File(dir.toFile(), "GENAPP/presentation/genapp/presentation/CUST_FORM.jdp").isFile());
    // the ADL waits after CALL and goes on at the next step; COMMIT is the runtime's command; a WHILE whose
    // body calls goes on at once with its test step (case 2), at its start and after each pass
    String adl = Files.readString(dir.resolve("GENAPP/logic/genapp/logic/COUNT_ADL.java")).replaceAll("\\s+", " ");
    assertTrue(adl.contains("this.app.exec ( \"CUST_PACKET\" ); return false; case 1: this.currentStep = 2; "
        + "this.app.call ( \"COMMIT\" ); this.process ( ps ); return false; case 2:"));
    assertTrue(adl.contains("this.currentStep = 2; this.process ( ps ); return false;"));
    // the menu title is the text above the first choice; a FIX 8,2 field keeps two decimals; the
    // confirmation menu's default is its second choice
    assertTrue(Files.readString(dir.resolve("GENAPP/facade/genapp/facade/MAIN_MENU.java"))
        .contains("setMenuTitleText ( \"<html><i><b><center><br>MAIN&nbsp;MENU<br></center></b></i></html>\" );"));
    assertTrue(Files.readString(dir.resolve("GENAPP/presentation/genapp/presentation/CUST_FORM.jdp"))
        .contains("editTypeName=\"JNumericField\" format=\"#0.00\""));
    assertTrue(Files.readString(dir.resolve("GENAPP/facade/genapp/facade/QUIT_MENU.java")).contains("this.defaultButton = 1;"));
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

    // a file that holds no report writes nothing
    FolderTreeIDE.main(new String[] {getClass().getResource("/net/lorrelin/rallysyntax/not-a-report.txt").getFile()});
    assertFalse(new File(dir.toFile(), "facade").exists());
  }
}
