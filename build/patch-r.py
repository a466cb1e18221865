#!/usr/bin/env python3
"""Puts android:lStar (API 31, unknown to the API 29 framework that aapt links against) back into
the R classes' styleables that declare it, as index fields the libraries' code reads
(e.g. R.styleable.ColorStateListItem_android_lStar). Arrays stay sorted by attribute id."""
import glob, re, sys
LSTAR = 0x01010647  # android.R.attr.lStar
gen_dir, names_file = sys.argv[1:3]
names = [n for n in open(names_file).read().split() if n]
for f in glob.glob(f"{gen_dir}/**/R.java", recursive=True):
    s = open(f, encoding="utf-8").read(); o = s
    for n in names:
        m = re.search(r"(public static final int\[\] %s\s*=\s*\{)([^}]*)(\};)" % re.escape(n), s)
        if not m or f"{n}_android_lStar" in s: continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
        pos = sum(1 for i in ids if i < LSTAR)
        ids.insert(pos, LSTAR)
        s = s[:m.start()] + m.group(1) + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + m.group(3) + s[m.end():]
        def shift(mm):
            idx = int(mm.group(2)); return f"{mm.group(1)}{idx + 1 if idx >= pos else idx};"
        s = re.sub(r"(public static (?:final )?int %s_\w+\s*=\s*)(\d+);" % re.escape(n), shift, s)
        s = s.replace(m.group(1), f"public static final int {n}_android_lStar = {pos};\n        " + m.group(1), 1)
    if s != o:
        open(f, "w", encoding="utf-8").write(s)
