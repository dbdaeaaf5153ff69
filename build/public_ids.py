"""Writes res/values/public.xml from the R$ fragments, so that aapt keeps their numbers."""
import os
import re
import sys

folder, res = sys.argv[1], sys.argv[2]
present = {(d.split("-")[0], f.split(".")[0]) for d in os.listdir(res) for f in os.listdir(os.path.join(res, d))}
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for kind in ("id", "mipmap", "raw", "xml"):
    text = open(os.path.join(folder, "R$%s.java" % kind), encoding="utf-8").read()
    for name, value in re.findall(r"public static final int (\w+) = (0x[0-9a-fA-F]+);", text):
        if kind == "id":
            print('    <item type="id" name="%s"/>' % name)
        elif (kind, name) not in present:
            continue
        print('    <public type="%s" name="%s" id="%s"/>' % (kind, name, value))
print("</resources>")
