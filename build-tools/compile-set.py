#!/usr/bin/env python3
"""Recomputes the pom's compiler <excludes>: compiles src/main/java and stubs/ (with the generated R)
again and again, leaving out each file that fails, until the rest compiles; writes the failing
first-commit files into the pom's list. Run after `mvn -q generate-sources` (it needs target/)."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
subprocess.run(['mvn', '-B', '-q', 'clean', 'generate-sources', 'dependency:build-classpath',
                '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = ['target/classes'] + [c for c in open('target/cp.txt').read().strip().split(':') if not c.endswith('.aar')]
def walk(d):
    return [os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
# copies of classes that the current version has again (README): built once, from the other copy
KEEP_OUT = {'src/main/java/com/mivoto/readsport/' + f for f in (
    'ui/homepage/step/GoogleSportActivityBak.java', 'ui/homepage/bloodoxyen/BloodOxygenModeLineChartbak.java',
    'ProductList/rtk/DataProcessingbak_.java', 'ProductList/BluetoothLeService0802.java',
    'mvp/ui/activity/AddFirendSearchActivity.java', 'mvp/ui/activity/AddFirendSearchActivity_ViewBinding.java',
    'mvp/ui/activity/PersonalCenterActivity.java', 'mvp/ui/activity/PersonalCenterActivity_ViewBinding.java',
    'mvp/ui/activity/SearchFirendActivity.java', 'mvp/ui/activity/SearchFirendActivity_ViewBinding.java',
    'mvp/ui/fragment/PersoalFriendListFragmentFragment.java',
    'mvp/ui/fragment/PersoalFriendListFragmentFragment_ViewBinding.java',
    'mvp/ui/fragment/SleepFragment.java', 'mvp/ui/fragment/StepFragment.java',
    'mvp/ui/fragment/TiaozhanPopupWindow.java')}
files = set(walk('src/main/java') + walk('stubs')) - KEEP_OUT
fixed = walk('target/generated-sources/r')
while True:
    with open('target/srcs.txt', 'w') as f:
        f.write('\n'.join(sorted(files) + fixed))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', 'target/compile-set', '-cp', ':'.join(cp), '@target/srcs.txt'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    if not bad & files:
        sys.exit(r.stderr)
    files -= bad
out = sorted(f.split('/', 3)[3] if f.startswith('src/') else f[len('stubs/'):] for f in set(walk('src/main/java') + walk('stubs')) - files)
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f for f in out)
pom = re.sub(r'(<excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files in the build, %d left out' % (len(files), len(out)))
