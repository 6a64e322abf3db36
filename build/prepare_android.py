#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path, so this unzips each AAR that the initialize phase copied, puts its classes on
the main (or, for test-only AARs, the test) class path, runs aapt over the app's and the AARs' resources to make R,
and tells Robolectric where the resources are."""
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "module-info.class" or name.startswith("META-INF/versions/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(z.read(name))


def unpack(aar):
    out = os.path.join(AARS, "x", os.path.basename(aar)[:-4])
    if os.path.isdir(out) and os.path.getmtime(out) >= os.path.getmtime(aar):
        return out
    shutil.rmtree(out, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(out)
    for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
        text = open(values, encoding="utf-8").read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if os.path.basename(aar).startswith("androidx.core.core."):
            fixed = fixed.replace('<attr name="android:lStar"/>', "")
        if fixed != text:
            open(values, "w", encoding="utf-8").write(fixed)
    return out


def main():
    main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(AARS, "main", "*.aar"))}
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AARS, "all", "*.aar"))):
        out = unpack(aar)
        classes = os.path.join(TARGET, "classes" if os.path.basename(aar) in main_aars else "test-classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                unzip_jar(jar, classes)
        if os.path.basename(aar) in main_aars and os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
           "-S", os.path.join(ROOT, "src", "main", "res"), "-A", os.path.join(ROOT, "src", "main", "assets")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", r_dir, "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
    subprocess.run(cmd, check=True)
    for r_java in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(r_java, encoding="utf-8").read()
        if "ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
            text = re.sub(r"(public static int ColorStateListItem_lStar\s*=\s*(\d+);)",
                          r"\1\n        public static int ColorStateListItem_android_lStar=\2;", text)
            open(r_java, "w", encoding="utf-8").write(text)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                "android_custom_package=com.ms.engage\n")


if __name__ == "__main__":
    main()
