#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Lays out the app's sources in target/generated-sources/app: src/main/java less the files that
   build/not-yet-built.txt lists.
2. Unpacks each AAR that Maven copied to target/aars: its classes (and libs/*.jar) into
   target/classes (those of target/test-aars that only the tests use into target/test-classes), its resources into target/aar-res, rewritten where Debian's aapt (aapt 1)
   does not read what aapt2 does.
3. Runs aapt over src/main/res and the AARs' resources: the R class of the app and of every
   library in target/generated-sources/r, the resource apk in target/resources.ap_.
4. Writes test_config.properties, from which Robolectric reads the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
OUT_SRC = os.path.join(T, "generated-sources", "app")
OUT_R = os.path.join(T, "generated-sources", "r")
CLASSES = os.path.join(T, "classes")
AARS = os.path.join(T, "aars")
TEST_AARS = os.path.join(T, "test-aars")
TEST_CLASSES = os.path.join(T, "test-classes")
AAR_RES = os.path.join(T, "aar-res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APK = os.path.join(T, "resources.ap_")
STUBS = os.path.join(ROOT, "stubs", "src", "main", "java")


def stubbed_classes():
    """Classes that a stand-in in stubs/src takes the place of, as "pkg/Name" (nested ones follow)."""
    return {os.path.splitext(os.path.relpath(os.path.join(d, f), STUBS))[0]
            for d, _, files in os.walk(STUBS) for f in files if f.endswith((".kt", ".java"))}


def left_out():
    names = set()
    with open(os.path.join(ROOT, "build", "not-yet-built.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                names.add(line)
    return names


def lay_out_sources():
    skip = left_out()
    shutil.rmtree(OUT_SRC, ignore_errors=True)
    for folder, _, files in os.walk(SRC):
        for name in files:
            full = os.path.join(folder, name)
            rel = os.path.relpath(full, SRC)
            if rel in skip or any(rel.startswith(s.rstrip("/") + "/") for s in skip if s.endswith("/")):
                continue
            dest = os.path.join(OUT_SRC, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(full, dest)


# A resource folder with an API-level qualifier of 30 or higher is beyond framework-res (API 29).
HIGH_API = re.compile(r"-v(\d+)")


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    return text


def app_strings():
    """Names of the app's own strings: they take the place of a library's string of that name."""
    values = os.path.join(ROOT, "src", "main", "res", "values")
    return {n for f in os.listdir(values) for n in re.findall(r'<string name="([^"]+)"', open(os.path.join(values, f)).read())}


def rewrite_layout(text):
    return re.sub(r'"@id/', '"@+id/', text)


def unpack_classes(aar, into):
    stubbed = stubbed_classes()
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                tmp = os.path.join(T, "aar-jar.tmp")
                with open(tmp, "wb") as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(tmp) as jar:
                    for member in jar.namelist():
                        if member.endswith("/") or member.startswith("META-INF/versions/"):
                            continue
                        if member.endswith(".class") and member[:-6].split("$")[0] in stubbed:
                            continue
                        jar.extract(member, into)
                os.remove(tmp)


def unpack_test_aars():
    """The AARs only the tests use (Robolectric's androidx.test) go onto the test classpath."""
    main = set(os.listdir(AARS)) if os.path.isdir(AARS) else set()
    for aar in sorted(os.listdir(TEST_AARS)) if os.path.isdir(TEST_AARS) else []:
        if aar.endswith(".aar") and aar not in main:
            unpack_classes(os.path.join(TEST_AARS, aar), TEST_CLASSES)


def unpack_aars():
    packages = []
    res_dirs = []
    own = app_strings()
    shutil.rmtree(AAR_RES, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        unpack_classes(os.path.join(AARS, aar), CLASSES)
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            entries = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in entries else ""
            package = re.search(r'package="([^"]+)"', manifest)
            has_r = "R.txt" in entries and z.read("R.txt").strip()
            res = [e for e in entries if e.startswith("res/") and not e.endswith("/")]
            if package and has_r:
                packages.append(package.group(1))
            if not res:
                continue
            base = os.path.join(AAR_RES, name)
            for entry in res:
                folder = entry.split("/")[1]
                level = HIGH_API.search(folder)
                if level and int(level.group(1)) >= 30:
                    continue
                dest = os.path.join(base, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    if folder.startswith("values"):
                        text = rewrite_values(text)
                        text = re.sub(r'\s*<string[^>]*\sname="(%s)"[^>]*>.*?</string>' % "|".join(map(re.escape, own)), "", text, flags=re.S)
                    elif folder.startswith("layout"):
                        text = rewrite_layout(text)
                    data = text.encode("utf-8")
                with open(dest, "wb") as f:
                    f.write(data)
            res_dirs.append(os.path.join(base, "res"))
    return packages, res_dirs


def run_aapt(packages, res_dirs):
    shutil.rmtree(OUT_R, ignore_errors=True)
    os.makedirs(OUT_R, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", OUT_R, "-M", MANIFEST,
               "-I", FRAMEWORK, "-F", APK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        command += ["-S", d]
    extra = [p for p in packages if p != "com.briteno.android"]
    if extra:
        command += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    core_r = os.path.join(OUT_R, "androidx", "core", "R.java")
    if os.path.exists(core_r):
        with open(core_r) as f:
            text = f.read()
        if "ColorStateListItem_android_lStar" not in text and "ColorStateListItem_lStar" in text:
            text = re.sub(r"(public static final int ColorStateListItem_lStar\s*=\s*\w+;)",
                          r"\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;",
                          text, count=1)
            with open(core_r, "w") as f:
                f.write(text)


def write_test_config():
    folder = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.briteno.android\n"
                % (APK, MANIFEST))


if __name__ == "__main__":
    lay_out_sources()
    run_aapt(*unpack_aars())
    unpack_test_aars()
    write_test_config()
