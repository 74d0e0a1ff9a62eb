#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks the classes of every AAR that copy-dependencies put in target/aars (target/test-aars for tests)
   into target/classes (target/test-classes): Maven puts no AAR on a class path.
2. Copies src/main/java, less the files named in tools/left-out.txt, to target/included-sources.
3. Compiles src/main/res with every AAR's res/ by Debian's aapt against framework-res.apk (API 29) into
   target/app.apk, and writes R: the app's R (app.oblanex.tracker.R, nested classes left open) and, for each
   library package and each other name the code imports R under, a small R whose nested classes extend it.
   AAR resources are rewritten first in their unpacked copies so that aapt v1 links them.
4. Points Robolectric at the apk (com/android/tools/test_config.properties on the test class path).
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "app.oblanex.tracker"
# other packages the code imports the app's R from
R_ALIASES = ["resources", "res", "app.view"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
AAR_RES = os.path.join(TARGET, "aar-res")
GENERATED_R = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "app.apk")
LANGUAGE_DIR = re.compile(r"^[a-z]+-(?:[a-z]{2,3}|b\+[A-Za-z+]+)(?:-r[A-Z]{2})?(?:-|$)")
VERSION_DIR = re.compile(r"-v(\d+)$")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            tmp = os.path.join(TARGET, "tmp.jar")
            with open(tmp, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as jar:
                for entry in jar.namelist():
                    if entry.endswith("/") or entry == "META-INF/MANIFEST.MF":
                        continue
                    jar.extract(entry, dest)
            os.remove(tmp)


def unpack_res(aar, dest):
    """Extracts res/ and returns the library's package, or None when it has no resources."""
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        for name in names:
            folder = name.split("/")[1]
            version = VERSION_DIR.search(folder)
            if LANGUAGE_DIR.match(folder) or (version and int(version.group(1)) > FRAMEWORK_API):
                continue
            z.extract(name, dest)
        has_r = "R.txt" in z.namelist() and z.read("R.txt").strip()
    return package if (names or has_r) else None


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def fix_aar_res(res):
    """Rewrites what aapt v1 can't read (see the table in the README)."""
    macros = {}
    values_files = glob.glob(os.path.join(res, "values*", "*.xml"))
    for path in values_files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)):
            macros[name] = value
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = original = read(path)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        if "/values" in path:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = fix_styleables(text)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            write(path, text)


def fix_styleables(text):
    def one(m):
        seen = set()

        def attr(a):
            name = a.group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return '<attr name="%s"/>' % name
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>', attr, m.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


def rename_missing_framework_attrs(res_dirs, names):
    """A framework attr newer than API 29 becomes an app attr android_X, which keeps R's field name."""
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = original = read(path)
            for name in names:
                if "/values" not in path:
                    text = re.sub(r'\s+android:%s="[^"]*"' % name, "", text)
                text = re.sub(r'(?<=["/:?])android:(attr/)?%s\b' % name, lambda m: (m.group(1) or "") + "android_" + name, text)
            if text != original:
                write(path, text)
    extra = "".join('  <attr name="android_%s" format="reference|float|dimension|color|boolean|integer|string"/>\n' % n
                    for n in names)
    write(os.path.join(res_dirs[0], "values", "framework_attrs_missing.xml"), "<resources>\n%s</resources>\n" % extra)


def prepare_aars():
    stamp = os.path.join(TARGET, "aars.stamp")
    aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    test_aars = sorted(glob.glob(os.path.join(TARGET, "test-aars", "*.aar")))
    key = "\n".join(os.path.basename(a) for a in aars + test_aars)
    if os.path.exists(stamp) and read(stamp).split("\n", 1)[1:] == [key]:
        return [l.split(" ", 1) for l in read(os.path.join(TARGET, "aar-packages.txt")).splitlines()]
    shutil.rmtree(AAR_RES, ignore_errors=True)
    libraries = []
    for aar in aars:
        unpack_classes(aar, os.path.join(TARGET, "classes"))
        dest = os.path.join(AAR_RES, os.path.basename(aar)[:-4])
        package = unpack_res(aar, dest)
        if package:
            libraries.append([package, dest])
            if os.path.isdir(os.path.join(dest, "res")):
                fix_aar_res(os.path.join(dest, "res"))
    for aar in test_aars:
        unpack_classes(aar, os.path.join(TARGET, "test-classes"))
    write(os.path.join(TARGET, "aar-packages.txt"), "".join("%s %s\n" % tuple(l) for l in libraries))
    write(stamp, "v1\n" + key)
    return libraries


def copy_sources():
    left_out = set()
    for line in read(os.path.join(BASE, "tools", "left-out.txt")).splitlines():
        line = line.split("#", 1)[0].strip()
        if line:
            left_out.add(line)
    src = os.path.join(BASE, "src", "main", "java")
    dest = os.path.join(TARGET, "included-sources")
    shutil.rmtree(dest, ignore_errors=True)
    missing = set(left_out)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in left_out:
                missing.discard(rel)
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(dest, rel))
    if missing:
        sys.exit("tools/left-out.txt names files that don't exist: %s" % sorted(missing))


def aapt(libraries):
    res_dirs = [os.path.join(BASE, "src", "main", "res")]
    res_dirs += [os.path.join(d, "res") for _, d in libraries if os.path.isdir(os.path.join(d, "res"))]
    assets = os.path.join(BASE, "src", "main", "assets")
    os.makedirs(GENERATED_R, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
               "-J", GENERATED_R, "-F", APK]
    if os.path.isdir(assets):
        command += ["-A", assets]
    for d in res_dirs:
        command += ["-S", d]
    renamed = set()
    while True:
        result = subprocess.run(command, capture_output=True, text=True)
        if result.returncode == 0:
            break
        missing = set(re.findall(r"No resource found that matches the given name: attr 'android:(\w+)'", result.stderr))
        missing |= set(re.findall(r"No resource identifier found for attribute '(\w+)' in package 'android'", result.stderr))
        missing |= set(re.findall(r"unable to find attribute android:(\w+)", result.stderr))
        if not missing or missing <= renamed:
            sys.stderr.write(result.stderr)
            sys.exit("aapt failed")
        renamed |= missing
        rename_missing_framework_attrs(res_dirs[1:], sorted(renamed))


def write_r(libraries):
    app_r = os.path.join(GENERATED_R, *APP_PACKAGE.split("."), "R.java")
    text = read(app_r).replace("public static final class", "public static class")
    write(app_r, text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    packages = sorted({p for p, _ in libraries if p != APP_PACKAGE} | set(R_ALIASES))
    for package in packages:
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        write(os.path.join(GENERATED_R, *package.split("."), "R.java"),
              "package %s;\n\n/** Generated by tools/prepare.py: the app's resource table under this package. */\n"
              "public final class R {\n%s}\n" % (package, body))


def write_test_config():
    write(os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties"),
          "android_resource_apk=%s\nandroid_merged_manifest=%s\n"
          % (APK, os.path.join(BASE, "src", "main", "AndroidManifest.xml")))


def main():
    libraries = prepare_aars()
    copy_sources()
    aapt(libraries)
    write_r(libraries)
    write_test_config()


if __name__ == "__main__":
    main()
