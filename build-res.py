#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. unpacks the two aars that Maven copied to target/aar (MaterialDialog: classes onto target/classes,
   res into the aapt step; androidx.test monitor: classes.jar for surefire);
2. writes target/generated-res/values/public.xml from R.java, so that aapt gives every resource that
   src/main/res defines the number that the app's R.java has for it (every R.id is defined there too);
3. runs aapt into target/resources.ap_ and keeps MaterialDialog's generated R.java;
4. tells Robolectric where the resources and the manifest are (test_config.properties).
"""
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
R_JAVA = os.path.join(ROOT, "src/main/java/com/lantaren/firstfinancial/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

FILE_TYPES = ("anim", "animator", "color", "drawable", "layout", "menu", "mipmap", "raw", "xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "attr": "attr", "bool": "bool", "integer": "integer", "drawable": "drawable"}


def unpack_aars():
    for name in ("materialdialog", "monitor"):
        out = os.path.join(AAR, name)
        with zipfile.ZipFile(os.path.join(AAR, name + ".aar")) as z:
            z.extractall(out)
    with zipfile.ZipFile(os.path.join(AAR, "materialdialog", "classes.jar")) as z:
        z.extractall(os.path.join(TARGET, "classes"))


def read_r():
    """type -> {name: id} from R.java (styleable arrays left out)."""
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static final int (\w+) = (-?\d+);", line)
        if m and kind != "styleable":
            ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))
    return ids


def defined_resources():
    """type -> {R name: resource name} of what src/main/res defines."""
    found = {}
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        path = os.path.join(RES, folder)
        for f in sorted(os.listdir(path)):
            if kind in FILE_TYPES:
                name = f.split(".")[0]
                found.setdefault(kind, {})[name] = name
            elif kind == "values":
                text = open(os.path.join(path, f), encoding="utf-8").read()
                for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                    if tag in VALUE_TAGS:
                        found.setdefault(VALUE_TAGS[tag], {})[name.replace(".", "_")] = name
                for kind2, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                    found.setdefault(kind2, {})[name] = name
    return found


def write_public(ids, found):
    values = os.path.join(TARGET, "generated-res", "values")
    os.makedirs(values, exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for name in sorted(ids.get("id", {})):
        lines.append('  <item type="id" name="%s"/>' % name)
    found["id"] = {n: n for n in ids.get("id", {})}
    for kind in sorted(ids):
        for rname, number in sorted(ids[kind].items(), key=lambda e: e[1]):
            if rname in found.get(kind, {}):
                lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, found[kind][rname], number))
    lines.append("</resources>")
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
        out.write("\n".join(lines) + "\n")


def run_aapt():
    gen = os.path.join(TARGET, "generated-r-all")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-M", MANIFEST, "-S", RES,
           "-S", os.path.join(TARGET, "generated-res"),
           "-S", os.path.join(AAR, "materialdialog", "res"), "--auto-add-overlay",
           "--extra-packages", "me.drakeet.materialdialog",
           "-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd[cmd.index("-I"):cmd.index("-I")] = ["-A", assets]
    subprocess.check_call(cmd)
    keep = os.path.join(TARGET, "generated-sources", "r", "me", "drakeet", "materialdialog")
    os.makedirs(keep, exist_ok=True)
    shutil.copy(os.path.join(gen, "me", "drakeet", "materialdialog", "R.java"), keep)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as out:
        out.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        out.write("android_merged_manifest=%s\n" % MANIFEST)
        out.write("android_custom_package=com.lantaren.firstfinancial\n")


if __name__ == "__main__":
    unpack_aars()
    write_public(read_r(), defined_resources())
    run_aapt()
    write_test_config()
