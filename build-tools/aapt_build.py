#!/usr/bin/env python3
"""usage: aapt_build.py SOURCE_ROOT AAR_RES_ROOT APP_PACKAGE TARGET_DIR
Fix up AAR res dirs for aapt1, run aapt -> TARGET_DIR/generated-sources/r (R.java, final ids) and
TARGET_DIR/resources.ap_, and write Robolectric's TARGET_DIR/test-classes/com/android/tools/test_config.properties."""
import glob, os, re, subprocess, sys
base, aars, app_pkg = sys.argv[1:4]
here = os.path.dirname(os.path.abspath(__file__))
T = sys.argv[4]
fixed_root = os.path.join(T, "aar-fixed-res")
gen = os.path.join(T, "generated-sources", "r")
apk = os.path.join(T, "resources.ap_")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_res = os.path.join(base, "src/main/res")
assets = os.path.join(base, "src/main/assets")
os.makedirs(gen, exist_ok=True); os.makedirs(assets, exist_ok=True)
# -S priority: app first, then libraries (higher-level ones first), then the rest alphabetically
PRIO = ["material", "appcompat-resources", "appcompat", "constraintlayout", "epoxy"]
def prio(d):
    n = os.path.basename(d)
    for i, p in enumerate(PRIO):
        if re.match(re.escape(p) + r"-\d", n): return (i, n)
    return (len(PRIO), n)
res_args, pkgs = [], []
for d in sorted(glob.glob(os.path.join(aars, "*")), key=prio):
    m = os.path.join(d, "AndroidManifest.xml")
    if not os.path.exists(m): continue
    pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read()).group(1)
    if pkg != app_pkg and pkg not in pkgs: pkgs.append(pkg)
    r = os.path.join(d, "res")
    if os.path.isdir(r) and any(os.scandir(r)):
        dst = os.path.join(fixed_root, os.path.basename(d))
        subprocess.check_call([sys.executable, os.path.join(here, "fixres.py"), r, dst])
        res_args += ["-S", dst]
merged = os.path.join(T, "AndroidManifest.xml")
subprocess.check_call([sys.executable, os.path.join(here, "merge_manifest.py"), manifest, merged] +
                      [os.path.join(d, "AndroidManifest.xml") for d in sorted(glob.glob(os.path.join(aars, "*")), key=prio)
                       if os.path.exists(os.path.join(d, "AndroidManifest.xml"))])
manifest = merged
subprocess.check_call(["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-S", app_res] + res_args + [
    "-A", assets, "-I", "/usr/share/android-framework-res/framework-res.apk",
    "--auto-add-overlay", "--extra-packages", ":".join(pkgs), "-F", apk])
tc = os.path.join(T, "test-classes", "com", "android", "tools")
os.makedirs(tc, exist_ok=True)
with open(os.path.join(tc, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n"
            f"android_resource_apk={apk}\nandroid_custom_package={app_pkg}\n")
print(f"aapt_build: {len(res_args)//2} library res dirs, {len(pkgs)} extra packages")
