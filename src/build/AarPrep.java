// Unpacks AARs for a plain-Maven Android build and compiles resources with Debian's aapt (v1).
// Run by exec-maven-plugin as:  java src/build/AarPrep.java key=value ...   (JDK 11+ single-file source launch)
//   mainAars=DIR   *.aar of compile/runtime scope: classes.jar + libs/*.jar are unpacked into classes=DIR
//   testAars=DIR   *.aar of test scope (androidx.test:monitor...): unpacked into testClasses=DIR
//   work=DIR       scratch dir: copies of each AAR's res/, rewritten for aapt v1
//   manifest=FILE res=DIR   the app's AndroidManifest.xml and res/
//   androidJar=FILE         framework-res.apk given to aapt -I
//   gen=DIR apk=FILE        where R.java files and the resource apk go
//   extraPackages=a,b       the app's module packages that get an R of the app's own resources
// What aapt v1 (Android 10, framework-res of API 29) can't take from AARs made by AGP 8 / aapt2, and what is done:
//   <macro> (aapt2 only)                     -> expanded where @macro/x is used, then removed
//   <id name="x"/>                           -> <item type="id" name="x"/>
//   forward @id/x refs in layouts            -> every id is also declared in a generated values file
//   <dimen>30%</dimen>                       -> <item type="dimen" format="fraction">
//   <attr name="android:x" format=".."/>     -> format dropped (aapt v1: "already defined")
//   android:x attrs newer than API 29        -> in styleables: local attr "android_x" (same R field name);
//                                               style items and xml attributes: dropped
//   @android:color/x newer than API 29       -> @color/android_x, a generated grey color
// R classes: aapt writes the app's R.java and R.txt; each library gets an R.java with only the symbols of
// its own R.txt (as AGP does), with the app's values: --extra-packages would write the whole table per package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  static Map<String, String> opt = new HashMap<>();
  static Set<String> fwPublic = new HashSet<>();          // "attr/theme", "color/black", ...
  static Map<String, String> macros = new HashMap<>();
  static Set<String> compatAttrs = new TreeSet<>(), compatColors = new TreeSet<>(), unknownRefs = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(opt.get("work")), gen = Paths.get(opt.get("gen")), apk = Paths.get(opt.get("apk"));
    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(apk.getParent());
    List<Lib> libs = new ArrayList<>();
    for (String[] kind : new String[][] {{"mainAars", "classes"}, {"testAars", "testClasses"}}) {
      if (opt.get(kind[0]) == null || !Files.isDirectory(Paths.get(opt.get(kind[0])))) continue;
      List<Path> aars;
      try (Stream<Path> s = Files.list(Paths.get(opt.get(kind[0])))) {
        aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
      }
      for (Path aar : aars) libs.add(unpack(aar, Paths.get(opt.get(kind[1])), work.resolve("raw")));
    }
    // public resources of the framework-res.apk that aapt links against
    Process dump = new ProcessBuilder("aapt", "dump", "resources", opt.get("androidJar"))
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Pattern spec = Pattern.compile("spec resource 0x01\\w+ android:(\\w+/\\w+): flags=0x4");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) fwPublic.add(m.group(1)); }
    }
    if (dump.waitFor() != 0 || fwPublic.isEmpty()) throw new IllegalStateException("aapt dump resources " + opt.get("androidJar") + " failed");
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    for (Lib lib : libs) {
      if (lib.res == null) continue;
      for (Path p : xmlFiles(lib.res)) {
        if (!p.getParent().getFileName().toString().startsWith("values")) continue;
        Matcher m = macro.matcher(Files.readString(p));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
    Path fixedRoot = work.resolve("res");
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "--no-crunch", "-M", opt.get("manifest"), "-I", opt.get("androidJar"), "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", work.toString(), "-S", opt.get("res")));
    List<Path> resDirs = new ArrayList<>(List.of(Paths.get(opt.get("res"))));
    for (Lib lib : libs) {
      if (lib.res == null) continue;
      Path fixed = fixedRoot.resolve(lib.name);
      fixRes(lib.res, fixed);
      cmd.add("-S"); cmd.add(fixed.toString());
      resDirs.add(fixed);
    }
    if (!unknownRefs.isEmpty()) System.err.println("AarPrep: left as they are (aapt may fail): " + unknownRefs);
    // one more, lowest-priority res dir: ids (aapt v1 wants an id declared before "@id/x" refers to it), stand-ins
    Set<String> ids = new TreeSet<>();
    Pattern idRef = Pattern.compile("\"@\\+?id/(\\w+)\"");
    for (Path rd : resDirs) {
      if (!Files.isDirectory(rd)) continue;
      for (Path p : xmlFiles(rd)) { Matcher m = idRef.matcher(Files.readString(p)); while (m.find()) ids.add(m.group(1)); }
    }
    StringBuilder v = new StringBuilder("<resources>\n");
    ids.forEach(i -> v.append("  <item type=\"id\" name=\"").append(i).append("\"/>\n"));
    compatAttrs.forEach(a -> v.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"));
    compatColors.forEach(c -> v.append("  <color name=\"android_").append(c).append("\">#FF808080</color>\n"));
    v.append("</resources>\n");
    Path extra = fixedRoot.resolve("_aarprep");
    Files.createDirectories(extra.resolve("values"));
    Files.writeString(extra.resolve("values/values.xml"), v.toString());
    cmd.add("-S"); cmd.add(extra.toString());
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    long t1 = System.currentTimeMillis();
    Process aapt = new ProcessBuilder(cmd).inheritIO().start();
    int rc = aapt.waitFor();
    if (rc != 0) { System.err.println("aapt failed (" + rc + "): see " + work.resolve("aapt-command.txt")); System.exit(rc); }
    long t2 = System.currentTimeMillis();
    int missing = writeLibraryRs(libs, work.resolve("R.txt"), gen);
    writeModuleRs(libs, work.resolve("R.txt"), gen);
    System.out.println("AarPrep: " + libs.size() + " AARs unpacked, aapt " + (t2 - t1) + " ms, " + (missing > 0 ? missing + " library R symbols not in the table (given 0), " : "")
        + "total " + (System.currentTimeMillis() - t0) + " ms");
  }

  static class Lib { String name, pkg; Path res, rtxt; }

  /** Unpacks classes.jar and libs/*.jar into classes; res/, R.txt, AndroidManifest.xml into raw/NAME. */
  static Lib unpack(Path aar, Path classes, Path rawRoot) throws IOException {
    Lib lib = new Lib();
    lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path raw = rawRoot.resolve(lib.name);
    boolean hasRes = false;
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
              if (je.isDirectory() || je.getName().equals("META-INF/MANIFEST.MF")) continue;
              Path out = classes.resolve(je.getName()).normalize();
              if (!out.startsWith(classes)) continue;
              Files.createDirectories(out.getParent());
              Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          Path out = raw.resolve(n).normalize();
          if (!out.startsWith(raw)) continue;
          Files.createDirectories(out.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          if (n.startsWith("res/")) hasRes = true;
        }
      }
    }
    Path mf = raw.resolve("AndroidManifest.xml");
    if (Files.exists(mf)) {
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
      if (m.find()) lib.pkg = m.group(1);
    }
    if (hasRes) lib.res = raw.resolve("res");
    if (Files.exists(raw.resolve("R.txt"))) lib.rtxt = raw.resolve("R.txt");
    return lib;
  }

  static final Pattern VERSION = Pattern.compile("-v(\\d+)$");

  static void fixRes(Path res, Path out) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path rel = res.relativize(f);
      if (rel.getNameCount() != 2) continue;
      Path o = out.resolve(rel);
      Files.createDirectories(o.getParent());
      if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
      Files.writeString(o, fixXml(Files.readString(f)));
    }
  }

  static boolean known(String type, String name) { return fwPublic.contains(type + "/" + name); }

  static String fixXml(String s) {
    s = s.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>\\s*", "");
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      s = replace(s, Pattern.compile("@macro/([\\w.]+)"), m -> macros.getOrDefault(m.group(1), m.group(0)));
    }
    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    s = s.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
    s = s.replaceAll("<dimen name=\"([^\"]+)\">([-\\d.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
    s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
    s = replace(s, Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>"), m -> {
      if (known("attr", m.group(1))) return m.group(0);
      compatAttrs.add(m.group(1));
      return "<attr name=\"android_" + m.group(1) + "\"/>";
    });
    s = replace(s, Pattern.compile("(?s)<item name=\"android:(\\w+)\">.*?</item>"), m -> known("attr", m.group(1)) ? m.group(0) : "");
    s = replace(s, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), m -> known("attr", m.group(1)) ? m.group(0) : "");
    s = replace(s, Pattern.compile("\\?android:attr/(\\w+)"), m -> {
      if (known("attr", m.group(1))) return m.group(0);
      compatAttrs.add(m.group(1));
      return "?attr/android_" + m.group(1);
    });
    s = replace(s, Pattern.compile("@android:(\\w+)/(\\w+)"), m -> {
      if (known(m.group(1), m.group(2))) return m.group(0);
      if (m.group(1).equals("color")) { compatColors.add(m.group(2)); return "@color/android_" + m.group(2); }
      unknownRefs.add(m.group(0));
      return m.group(0);
    });
    return s;
  }

  /** R.java per library package with the symbols of its own R.txt and the values of the app's R.txt. */
  static int writeLibraryRs(List<Lib> libs, Path appRtxt, Path gen) throws IOException {
    Map<String, String> values = new HashMap<>();   // "int[] styleable X" -> "{ ... }"
    for (String l : Files.readAllLines(appRtxt)) {
      String[] p = l.split(" ", 4);
      if (p.length == 4) values.put(p[0] + " " + p[1] + " " + p[2], p[3]);
    }
    Map<String, TreeMap<String, TreeSet<String>>> byPkg = new TreeMap<>();   // pkg -> type -> "int name"
    String appPkg = null;
    Matcher am = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(Paths.get(opt.get("manifest"))));
    if (am.find()) appPkg = am.group(1);
    for (Lib lib : libs) {
      if (lib.pkg == null || lib.rtxt == null || lib.pkg.equals(appPkg)) continue;
      for (String l : Files.readAllLines(lib.rtxt)) {
        String[] p = l.split(" ", 4);
        if (p.length < 3) continue;
        byPkg.computeIfAbsent(lib.pkg, k -> new TreeMap<>()).computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
      }
    }
    int missing = 0;
    for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("/* Generated by AarPrep from the library's R.txt. */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String f : t.getValue()) {
          String[] tn = f.split(" ");
          String val = values.get(tn[0] + " " + t.getKey() + " " + tn[1]);
          if (val == null) { missing++; val = tn[0].equals("int") ? "0" : "{ }"; }
          if (tn[0].equals("int[]")) val = "{ " + val.replaceAll("^\\{\\s*|\\s*\\}$", "") + " }";
          sb.append("    public static ").append(tn[0]).append(' ').append(tn[1]).append(" = ").append(val).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
    }
    return missing;
  }

  /** The app's modules (extraPackages=a,b): an R each with the app's own symbols (the table less the libraries'), as constants. */
  static void writeModuleRs(List<Lib> libs, Path appRtxt, Path gen) throws IOException {
    if (opt.get("extraPackages") == null) return;
    Set<String> libSymbols = new HashSet<>();
    for (Lib lib : libs) {
      if (lib.rtxt == null) continue;
      for (String l : Files.readAllLines(lib.rtxt)) { String[] p = l.split(" ", 4); if (p.length >= 3) libSymbols.add(p[1] + " " + p[2]); }
    }
    TreeMap<String, StringBuilder> types = new TreeMap<>();
    for (String l : Files.readAllLines(appRtxt)) {
      String[] p = l.split(" ", 4);
      if (p.length < 4 || libSymbols.contains(p[1] + " " + p[2])) continue;
      String val = p[0].equals("int[]") ? "{ " + p[3].replaceAll("^\\{\\s*|\\s*\\}$", "") + " }" : p[3];
      types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(val).append(";\n");
    }
    for (String pkg : opt.get("extraPackages").split(",")) {
      StringBuilder sb = new StringBuilder("/* Generated by AarPrep: the app's own resources for this module's package. */\npackage " + pkg + ";\n\npublic final class R {\n");
      types.forEach((t, body) -> sb.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
      sb.append("}\n");
      Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
    }
  }

  static List<Path> xmlFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
  }

  static String replace(String s, Pattern p, java.util.function.Function<Matcher, String> f) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(sb);
    return sb.toString();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
