#!/usr/bin/env python3
"""Writes src/main/assets/moc.rd, the runner's level file, from the level lines below.

    python3 levels/make_moc.py          (from the project root; needs the level PNGs in src/main/assets)

Picture sizes are read from the PNG headers, so the spacing follows the pictures.
Coordinates are master 640x360 pixels, y pointing down; the ground's top is at GROUND_Y.

Each level line is a list of words laid out left to right on one stretch of ground.
Every word takes its own width and is followed by the level's gap ("~N" adds N more pixels).
The script adds the run-up before the words, then the finish (quick play skips it) and the run-out.

  hurdle3 hurdle4 hurdle38 hurdle44   ground obstacles to jump (h3, h5, h6, h7; a heart each)
  pit                                 a gap to jump (pit filler id 79)
  ropepit                             a gap too wide to jump, with a rope over it (id 18)
  ropepit2                            a wider gap (filler id 81) with a second rope ROPE_GAP on, caught from the first
  block                               a low wall to jump onto or over (id 69)
  slidebar                            a beam at head height to slide under (group id 43)
  axe log hammer stone                swinging axe; wooden log, hammer, stone log falling from above
  fire                                fire on the ground
  bat crow pig spider scorpion        creatures
  coin coins64 coins65 coins74 coins75 coins76   a coin, and the five coin groups
  magnet check                        coin magnet, checkpoint
  movinglog                           moving-log marker (id 27), a clear run, then a block it stops at
  battle                              battle marker (id 20) and a clear run for the fight
  up down ahead fork2 fork3           arrow signs (ids 97-101)

File layout (read by RunnerManager, AddedShape and the Shape classes):
  jointFlag u8, classCount u16, classes, levelCount u16, levelLen u32 x levelCount, level blobs.
  class   = classId u8, id u16, userData str, collidable u8, then per class: rectangle w,h u16;
            group n u16 + n placements.
  blob    = count u16, placements sorted by x.
  placement = x s32, y s32, shapeId u16, id u16, userData str.
  Numbers are little-endian; str is a length byte and Latin-1 bytes; x and y stay in 0..2^23-1.
"""
import os
import struct

ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
OUT = os.path.join(ASSETS, 'moc.rd')

GROUND_Y = 300      # ground top; the first ground piece sets the hero's y (300 + 5)
RUN_UP = 900        # clear ground before the first word
RUN_OUT = 1400      # ground after the finish (the last record of every level is ground)
FALL_BOTTOM = 100   # bottom of logs and hammers before they fall
ROPE_Y = 40         # rope anchor; the rope hangs 160 down, the hero below it
ROPE_GAP = 240      # from the first rope of a ropepit2 to the second

# ---------------------------------------------------------------------------------------------
# The levels: blobs 0-29 are the easy levels 1-30, blobs 30-49 the hard levels 1-20.
# Quick play starts with blob 10 (kept gentle: obstacles, pits and coins) and then draws from
# 10-29 and 31-49.
# Tutorials (easy levels, 1-based): 1 jump at hurdle4, 2 slide at hammer, 3 sword at bat/crow,
# 5 rope, 10 moving log. Jump is locked before the first hurdle4 of level 1, slide before the
# first hammer of level 2, sword before the first bat of level 3.
LEVELS = [
    # easy 1-10 (blobs 0-9)
    "coins64 up hurdle4 coin hurdle4 coins65 hurdle3 coins64 hurdle4 hurdle38 coins74 hurdle44 coins64",
    "coins64 down hammer hurdle4 coins65 hammer log coins64 hurdle3 hammer coins74 log hurdle38",
    "coins64 bat hurdle4 coins65 bat hammer crow coins74 bat log hurdle38 crow coins64",
    "coins64 pit hurdle3 coins65 bat check pig hurdle44 crow pit coins74 hammer pig coins64",
    "coins64 hurdle4 up ropepit coins65 pit check ropepit bat coins74 hurdle38 battle coins64",
    "coins64 battle axe hurdle3 coins65 spider pit magnet coins74 coins75 coins64 check hammer axe crow coins76",
    "coins65 fire hurdle4 scorpion coins64 log check fire pit coins75 spider bat coins74 hurdle44 battle",
    "coins64 stone hurdle38 coins65 axe ropepit check fire coins76 stone scorpion pig coins74 battle",
    "coins64 ahead slidebar hurdle3 coins65 slidebar stone check pit coins74 axe fire coins75 crow battle",
    "coins64 hurdle4 coins65 movinglog check coins74 pit bat battle coins64",
    # easy 11-20 (blobs 10-19)
    "coins64 hurdle3 coins65 pit hurdle4 coins74 magnet coins75 coins76 coins64 hurdle44 pit coins65 hurdle38 check coins64",
    "coins74 check fire spider coins64 pit stone hurdle4 coins65 ropepit crow pig coins75 slidebar",
    "coins64 axe scorpion ropepit coins65 hurdle38 check bat log pit coins74 fire block coins76",
    "coins65 slidebar hammer coins64 pig pit check spider hurdle3 magnet coins75 coins74 stone crow",
    "coins64 fork2 pit hurdle44 coins65 check axe fire coins74 bat scorpion coins76 battle coins64",
    "coins64 log hurdle4 coins65 ropepit check stone spider coins74 slidebar pit pig fire coins75",
    "coins74 bat crow coins64 hurdle3 pit check hammer axe coins65 magnet coins76 coins75 scorpion block",
    "coins64 hurdle38 coins65 movinglog check coins74 fire pit bat coins76",
    "coins64 stone pit coins65 slidebar check pig hurdle44 coins74 ropepit spider axe coins75 crow",
    "coins65 fork3 hurdle4 hammer coins64 pit check scorpion log coins74 fire bat coins76 battle",
    # easy 21-30 (blobs 20-29)
    "coins64 axe pit coins65 crow spider check hurdle3 ropepit coins74 stone magnet coins75 coins76 slidebar pig",
    "coins74 fire hurdle44 coins64 log bat check pit scorpion coins65 hammer block axe coins75 hurdle4",
    "coins64 slidebar pit coins65 stone check pig ropepit coins74 crow fire coins76 spider hurdle38",
    "coins65 hurdle3 coins64 movinglog check coins74 bat pit axe coins75",
    "coins64 hammer pit coins65 scorpion check fire log coins74 ropepit slidebar crow coins76 battle",
    "coins74 magnet coins75 coins76 coins64 pit axe check spider hurdle44 coins65 stone bat pig block",
    "coins64 ropepit2 hurdle4 coins65 fire check crow pit coins74 slidebar hammer scorpion coins75 log",
    "coins65 pit hurdle38 coins64 movinglog check coins74 stone spider coins76",
    "coins64 axe slidebar coins65 pit check bat fire coins74 ropepit pig hurdle3 coins75 log crow",
    "coins74 hammer stone coins64 pit check scorpion axe coins65 ropepit magnet coins76 coins75 fire battle",
    # hard 1-10 (blobs 30-39)
    "coins64 hurdle4 pit hammer coins65 bat check axe stone coins74 fire pit spider crow coins75 slidebar",
    "coins64 log scorpion coins65 ropepit check pig hurdle44 coins74 axe pit fire coins76 bat block",
    "coins65 hurdle3 pit coins64 movinglog check coins74 spider hammer pit coins75",
    "coins64 slidebar axe coins65 crow pit check stone fire coins74 ropepit scorpion hurdle38 coins76 log",
    "coins74 pit bat coins64 hammer check hurdle4 pig coins65 slidebar spider fire coins75 battle",
    "coins64 magnet coins75 coins76 coins74 axe pit check crow stone coins65 ropepit scorpion log hurdle44",
    "coins64 fire pit coins65 hammer bat check slidebar pig coins74 ropepit axe spider coins76 block",
    "coins65 stone hurdle3 coins64 pit crow check log fire coins74 slidebar scorpion pit coins75 bat",
    "coins64 axe ropepit coins65 spider check hammer hurdle38 coins74 pit fire pig coins76 stone crow",
    "coins74 pit slidebar coins64 scorpion check log bat coins65 axe fire coins75 battle",
    # hard 11-20 (blobs 40-49)
    "coins64 hammer pit coins65 crow stone check hurdle4 coins74 ropepit spider axe coins76 fire pig",
    "coins65 hurdle44 pit coins64 movinglog check coins74 bat scorpion pit coins75",
    "coins64 slidebar log coins65 pit fire check axe crow coins74 ropepit hammer spider coins76 hurdle3",
    "coins74 magnet coins76 coins75 coins64 pit stone check pig bat coins65 slidebar fire block axe",
    "coins64 ropepit scorpion coins65 hammer check pit crow coins74 log hurdle38 fire coins75 battle",
    "coins64 axe pit coins65 spider slidebar check stone bat coins74 ropepit pig fire coins76 log hurdle4",
    "coins65 hurdle3 pit coins64 crow hammer check scorpion axe coins74 slidebar pit fire coins75 stone",
    "coins64 pit hurdle44 coins65 movinglog check coins74 spider bat pit coins76",
    "coins74 stone slidebar coins64 ropepit check pig axe coins65 pit fire crow coins75 hammer scorpion",
    "coins64 log pit coins65 bat axe check hurdle38 coins74 ropepit spider slidebar fire coins76 battle",
]

def gap_of(blob):
    """Space after each word: wide in the first levels, narrower later."""
    if blob < 5:
        return 700
    if blob < 10:
        return 600
    if blob < 20:
        return 520
    if blob < 30:
        return 460
    if blob < 40:
        return 420
    return 380


# ---------------------------------------------------------------------------------------------
# Pictures: read the size from the PNG header.
def png_size(name):
    for d, _, files in sorted(os.walk(ASSETS)):
        if name in files:
            with open(os.path.join(d, name), 'rb') as f:
                head = f.read(24)
            assert head[:8] == b'\x89PNG\r\n\x1a\n', name
            return struct.unpack('>II', head[16:24])
    raise SystemExit('picture not found under src/main/assets: ' + name)


# ---------------------------------------------------------------------------------------------
# Class table: (classId, shape id, userData, collidable, extra).
# classId 2 = picture (userData = picture name), 5 = rectangle (extra = (w, h)),
# 4 = group (extra = [(x, y, shape id)]), other ids = game classes (plain header).
CLASSES = [
    # ground: style A for blobs 0-9, style B for blobs 10-49 (piece, left end, right end)
    (2, 0, 'path_0.png', 1, None), (2, 1, 'path_a.png', 1, None), (2, 2, 'path_b.png', 1, None),
    (2, 39, 'land_1.png', 1, None), (2, 40, 'land_1a.png', 1, None), (2, 41, 'land_1b.png', 1, None),
    # low wall (stops a moving log), beam of the slide bar
    (2, 69, 'wall_1a.png', 1, None), (2, 70, 'h9.png', 1, None),
    # ground obstacles
    (2, 3, 'h3.png', 1, None), (2, 4, 'h5.png', 1, None), (2, 38, 'h6.png', 1, None), (2, 44, 'h7.png', 1, None),
    (2, 5, 'checkpoint.png', 1, None), (2, 6, 'finish.png', 1, None), (2, 62, 'magnet.png', 1, None),
    # pit fillers (hidden by the game)
    (5, 79, '', 1, (120, 10)), (5, 80, '', 1, (360, 10)), (5, 81, '', 1, (360 + ROPE_GAP, 10)),
    # game classes: classId -> class (Customize.getDynamicCustomClassObject)
    (10, 7, 'axe', 1, None), (11, 8, 'fire', 1, None), (12, 9, 'log', 1, None), (14, 17, 'hammer', 1, None),
    (15, 18, 'rope', 1, None), (21, 28, 'bat', 1, None), (22, 29, 'scorpion', 1, None),
    (23, 30, 'spider', 1, None), (24, 31, 'pig', 1, None), (26, 36, 'crow', 1, None),
    (27, 42, 'stone log', 1, None), (31, 63, 'coin', 1, None),
    # markers: unmapped class ids stay invisible EmptyCustom shapes
    (16, 20, 'battle', 0, None), (18, 27, 'moving log', 0, None),
    # arrow signs (IndicationClass)
    (32, 97, 'up', 0, None), (33, 98, 'down', 0, None), (34, 99, 'ahead', 0, None),
    (35, 100, 'fork2', 0, None), (36, 101, 'fork3', 0, None),
    # groups (children are placements relative to the group)
    (4, 43, 'slide bar', 1, [(0, 0, 70)]),
    (4, 64, 'coin row', 1, [(i * 40, 0, 63) for i in range(5)]),
    (4, 65, 'coin arc', 1, [(i * 40, y, 63) for i, y in enumerate((60, 25, 0, 25, 60))]),
    (4, 74, 'coin rows', 1, [(i * 40, r * 40, 63) for r in range(2) for i in range(4)]),
    (4, 75, 'coin stairs', 1, [(i * 40, 80 - i * 20, 63) for i in range(5)]),
    (4, 76, 'high coin row', 1, [(i * 40, 0, 63) for i in range(6)]),
]

SIZE = {c[1]: png_size(c[2]) for c in CLASSES if c[0] == 2}
RECT = {c[1]: c[4] for c in CLASSES if c[0] == 5}
GROUP_W = {c[1]: max(x for x, _, _ in c[4]) + 40 for c in CLASSES if c[0] == 4}
GROUP_W[43] = SIZE[70][0]
GROUND_STYLE = {'A': (0, 1, 2), 'B': (39, 40, 41)}
G = GROUND_Y

# Words that place one shape: word -> (shape id, y, width taken).
# y 'ground' stands a picture on the ground; width None takes the picture's or group's width.
PLACE = {
    'hurdle3': (3, 'ground', None), 'hurdle4': (4, 'ground', None), 'hurdle38': (38, 'ground', None),
    'hurdle44': (44, 'ground', None), 'block': (69, 'ground', None),
    'check': (5, 'ground', None), 'magnet': (62, G - 70, None),
    'slidebar': (43, G - 70 - SIZE[70][1], None),    # beam bottom 70 above the ground
    # falling things hang with their bottom at FALL_BOTTOM and drop as the hero nears: a hero
    # sliding at full speed passes under them, one running on is hit
    'log': (9, FALL_BOTTOM - png_size('h1.png')[1], 100),
    'hammer': (17, FALL_BOTTOM - png_size('h4.png')[1], 100),
    'stone': (42, FALL_BOTTOM - png_size('h8.png')[1], 100),
    'axe': (7, G - 215, 150),                        # pivot; the axe swings 150 below it, over the
                                                     # head of a sliding hero
    'fire': (8, G - 40, 60), 'bat': (28, G - 60, 60), 'crow': (36, 120, 60),
    'pig': (31, G - 45, 80),                         # y is the top; its feet (45 lower) on the ground
    'spider': (30, G + 1, 60), 'scorpion': (29, G + 1, 60),  # y is the feet, just in the ground
    'coin': (63, G - 60, 40),
    'coins64': (64, G - 60, None), 'coins65': (65, G - 130, None), 'coins74': (74, G - 100, None),
    'coins75': (75, G - 150, None), 'coins76': (76, G - 170, None),
    'up': (97, G - 150, 0), 'down': (98, G - 150, 0), 'ahead': (99, G - 150, 0),
    'fork2': (100, G - 150, 0), 'fork3': (101, G - 150, 0),
}


class Level:
    def __init__(self, blob):
        self.blob = blob
        self.things = []      # (x, y, shape id)
        self.gaps = []        # (start, end) of holes in the ground
        self.x = RUN_UP

    def put(self, x, y, sid):
        self.things.append((x, y, sid))

    def word(self, w):
        """Places a word at the cursor and returns the width it takes."""
        x = self.x
        if w.startswith('~'):
            return int(w[1:])
        if w in PLACE:
            sid, y, width = PLACE[w]
            if y == 'ground':
                y = G - SIZE[sid][1]
            self.put(x, y, sid)
            if width is None:
                width = SIZE[sid][0] if sid in SIZE else GROUP_W[sid]
            return width
        if w in ('pit', 'ropepit', 'ropepit2'):
            sid = {'pit': 79, 'ropepit': 80, 'ropepit2': 81}[w]
            width = RECT[sid][0]
            self.gaps.append((x, x + width))
            self.put(x, G, sid)
            if w != 'pit':
                self.put(x + 110, ROPE_Y, 18)
            if w == 'ropepit2':
                self.put(x + 110 + ROPE_GAP, ROPE_Y, 18)
            return width
        if w == 'movinglog':
            self.put(x, G, 27)                    # the log starts rolling once this leaves the screen
            self.put(x + 2400, G - SIZE[69][1], 69)   # ... and stops at this wall
            return 2400 + SIZE[69][0]
        if w == 'battle':
            self.put(x, G, 20)                    # the fight starts as this enters the screen
            return 1400
        raise SystemExit('unknown word in level %d: %s' % (self.blob, w))

    def ground(self, end):
        """Ground pieces over [0, end] except the gaps, overlapping 2 px; end pieces at each gap."""
        piece, left, right = GROUND_STYLE['A' if self.blob < 10 else 'B']
        pw, lw, rw = SIZE[piece][0], SIZE[left][0], SIZE[right][0]
        out = []
        starts = [0] + [b for _, b in self.gaps]
        ends = [a for a, _ in self.gaps] + [end]
        for run, (a, b) in enumerate(zip(starts, ends)):
            assert b - a >= lw + pw + rw, 'ground too short in level %d at x %d' % (self.blob, a)
            x, stop = a, b
            if run > 0:
                out.append((a, G, left))
                x = a + lw - 2
            if b != end:
                stop = b - rw + 2
            while x + pw < stop:
                out.append((x, G, piece))
                x += pw - 2
            out.append((stop - pw, G, piece))
            if b != end:
                out.append((b - rw, G, right))
        return out

    def build(self, words):
        gap = gap_of(self.blob)
        for w in words.split():
            self.x += self.word(w)
            if not w.startswith('~'):
                self.x += gap
        finish = self.x                           # every level has a finish; quick play skips it
        self.put(finish, G - SIZE[6][1], 6)
        end = finish + RUN_OUT
        ground = self.ground(end)
        recs = sorted(ground + self.things, key=lambda r: r[0])   # stable: ground first on ties
        assert recs[0] == (0, G, ground[0][2]), 'level %d does not start with ground' % self.blob
        last = recs[-1]
        assert last[2] in GROUND_STYLE['A'] + GROUND_STYLE['B'] and last[0] > finish, \
            'level %d does not end with ground' % self.blob
        for x, y, sid in recs:
            if sid == 5:
                assert x < end - 1000, 'checkpoint too close to the end in level %d' % self.blob
            if sid == 20:
                assert self.blob >= 4, 'battle before level 5'
        return recs


# ---------------------------------------------------------------------------------------------
def u8(v): return struct.pack('<B', v)
def u16(v): return struct.pack('<H', v)
def u32(v): return struct.pack('<I', v)
def s32(v):
    assert 0 <= v < 1 << 23, v
    return struct.pack('<I', v)
def text(s):
    b = s.encode('latin-1')
    return u8(len(b)) + b
def placement(x, y, sid, pid):
    return s32(x) + s32(y) + u16(sid) + u16(pid) + text('')


def main():
    assert len(LEVELS) == 50
    data = bytearray(u8(0) + u16(len(CLASSES)))   # no joint info
    for cls, sid, user, coll, extra in CLASSES:
        data += u8(cls) + u16(sid) + text(user) + u8(coll)
        if cls == 5:
            data += u16(extra[0]) + u16(extra[1])
        elif cls == 4:
            data += u16(len(extra))
            for n, (x, y, child) in enumerate(extra):
                data += placement(x, y, child, n + 1)
    blobs = []
    for n, words in enumerate(LEVELS):
        recs = Level(n).build(words)
        blob = bytearray(u16(len(recs)))
        for pid, (x, y, sid) in enumerate(recs, 1):   # placement ids are unique within a level
            blob += placement(x, y, sid, pid)
        blobs.append(bytes(blob))
    data += u16(len(blobs))
    for b in blobs:
        data += u32(len(b))
    for b in blobs:
        data += b
    with open(OUT, 'wb') as f:
        f.write(data)
    print('wrote %s: %d classes, %d levels, %d bytes' % (OUT, len(CLASSES), len(blobs), len(data)))


if __name__ == '__main__':
    main()
