#!/usr/bin/env python3
"""Reads hand-written R.java files (fixed numeric ids) and prints an aapt public.xml that pins
every resource they name at exactly that id, if one of the res dirs given after --res defines it
(aapt refuses a public symbol with no definition). Styleables are skipped (they are not resources)."""
import glob, os, re, sys
args = sys.argv[1:]
res_dirs = args[args.index('--res') + 1:] if '--res' in args else []
r_files = args[:args.index('--res')] if '--res' in args else args
defined = set()
for d in res_dirs:
    for f in glob.glob(d + '/*/*'):
        kind = os.path.basename(os.path.dirname(f)).split('-')[0]
        name = os.path.basename(f).split('.')[0]
        if kind != 'values':
            defined.add((kind, name))
        if f.endswith('.xml'):
            s = open(f, encoding='utf-8').read()
            defined.update(('id', i) for i in re.findall(r'@\+id/([A-Za-z0-9_.]+)', s))
            if kind == 'values':
                for t, n in re.findall(r'<(string-array|integer-array|array|string|color|dimen|integer|style|bool)\s+name="([^"]+)"', s):
                    defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n))
                for n, t in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', s):
                    defined.add((t, n))
                for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', s):
                    defined.add((t, n))
seen = {}
skipped_attrs = []
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- generated from the committed R.java files: do not edit -->', '<resources>']
for path in r_files:
    cur = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            cur = m.group(1)
        m = re.search(r'static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cur == 'attr':
            # aapt1 aborts ("First type is not attr!") unless attr is type 0x01: attr ids such as
            # 0x7f04xxxx (aapt2's layout) cannot be pinned; those attrs get aapt1's own ids
            skipped_attrs.append(m.group(1))
            continue
        if m and cur and cur != 'styleable':
            name, val = m.group(1), int(m.group(2), 0)
            key = (cur, name)
            if key in seen:
                if seen[key] != val:
                    sys.exit('conflicting ids for %s/%s: %#x vs %#x' % (cur, name, seen[key], val))
                continue
            seen[key] = val
            # R field names use '_' where resource names have '.', for styles only
            rname = name.replace('_', '.') if cur == 'style' else name
            if res_dirs and (cur, rname) not in defined:
                continue
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (cur, rname, val))
out.append('</resources>')
print('\n'.join(out))
if skipped_attrs:
    sys.stderr.write('r2public: %d attr ids not pinnable with aapt1 (attr must be type 0x01): %s\n' % (len(skipped_attrs), ' '.join(skipped_attrs)))
