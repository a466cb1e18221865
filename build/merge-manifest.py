#!/usr/bin/env python3
"""Merges the AARs' manifests into the app's, as the Android build's manifest merger would, for
Robolectric (which reads one merged manifest): each library's permissions and <application>
components are added, a component the app already declares gets the library's <meta-data> it
lacks, and ${applicationId} becomes the app's package."""
import glob, sys, xml.etree.ElementTree as ET
A = "{http://schemas.android.com/apk/res/android}"
ET.register_namespace("android", A[1:-1])
ET.register_namespace("tools", "http://schemas.android.com/tools")
app_path, aar_dir, out = sys.argv[1:4]
tree = ET.parse(app_path); root = tree.getroot(); pkg = root.get("package")
app = root.find("application")
def full(name, p): return p + name if name.startswith(".") else name
def key(e, p): return (e.tag, full(e.get(A + "name", ""), p))
have = {key(e, pkg): e for e in app}
perms = {e.get(A + "name") for e in root.findall("uses-permission")}
for m in sorted(glob.glob(f"{aar_dir}/*/AndroidManifest.xml")):
    text = open(m, encoding="utf-8").read().replace("${applicationId}", pkg)
    lib = ET.fromstring(text); lp = lib.get("package", "")
    for e in lib.findall("uses-permission"):
        if e.get(A + "name") not in perms:
            root.insert(list(root).index(app), e); perms.add(e.get(A + "name"))
    la = lib.find("application")
    if la is None: continue
    for e in la:
        if e.tag not in ("activity", "service", "receiver", "provider", "activity-alias"): continue
        e.set(A + "name", full(e.get(A + "name"), lp)); k = key(e, lp)
        if k in have:
            mine = have[k]; names = {x.get(A + "name") for x in mine.findall("meta-data")}
            for md in e.findall("meta-data"):
                if md.get(A + "name") not in names: mine.append(md)
        else:
            app.append(e); have[k] = e
tree.write(out, encoding="utf-8", xml_declaration=True)
