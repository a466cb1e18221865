#!/usr/bin/env python3
"""Rewrites the AARs' resources into the forms Debian's aapt (v1, API 29 framework) reads:
<id name> shorthand, attributes past API 29 (lStar), <macro> values (inlined where used),
formats restated on framework attributes, and one attribute declared with two formats, percent dimensions, ids used before they are declared, and
folders for API levels past 29."""
import glob, re, sys
root = sys.argv[1]
import shutil
# Resource folders for API levels past the framework aapt links against (29) are dropped.
for d in glob.glob(f"{root}/*/res/*-v*"):
    m = re.search(r"-v(\d+)$", d)
    if m and int(m.group(1)) > 29: shutil.rmtree(d)
files = glob.glob(f"{root}/*/res/**/*.xml", recursive=True)
macros = {}
for f in files:
    if "/values" in f:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
seen_formats = {}
lstar = set()  # styleables that declare android:lStar: build/patch-r.py puts it back into R
for f in sorted(files):
    s = open(f, encoding="utf-8").read(); o = s
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
    s = re.sub(r'<id name="([^"]+)"></id>', r'<item name="\1" type="id"/>', s)
    if "/values" in f:
        for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', s, re.S):
            if 'name="android:lStar"' in m.group(2): lstar.add(m.group(1))
        s = re.sub(r'\n[^\n]*android:lStar[^\n]*', '', s)
    s = re.sub(r'\s(?:android|app):lStar="[^"]*"', '', s)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    if "/layout" in f:
        s = s.replace('"@id/', '"@+id/')  # aapt v1 does not resolve ids declared further down
    if "/values" in f:
        def fmt(m):
            name, form = m.group(2), m.group(1)
            if name in seen_formats and seen_formats[name] != form:
                return f'<attr format="{seen_formats[name]}" name="{name}"'
            seen_formats.setdefault(name, form); return m.group(0)
        s = re.sub(r'<attr format="([^"]*)" name="([^"]+)"', fmt, s)
    if s != o:
        open(f, "w", encoding="utf-8").write(s)
open(f"{root}/lstar-styleables.txt", "w").write("\n".join(sorted(lstar)) + "\n")
