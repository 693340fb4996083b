#!/usr/bin/env python3
"""Writes the 3D plan's placeholder assets into src/main/assets (run from the project root, after
`mvn -B test` has fetched the gdx jar): the level models, the user, car and flag models, the walkway
graph, the car park's QR codes, and the sprite, no-photo and other-category icons. The store-name font
oswald64.fnt/png is not written here: it is a copy of libGDX's own arial-15 bitmap font.

Each level model pietro<L>.g3db holds what Level.initLevel looks for: a "floor" node (the tap
target), one "shop_<code>" box per store with a "place_for_label" child (where its name or logo
lies) and a "door" child (where routes to it end), and one "sprite_<type><L><n>" node per sprite
(its position). nav_model.json is the walkway graph that LevelController routes on: on every
level a corridor along z = 0, with stairs (west), a lift (east) and, on levels 0 to 3, an
escalator (south of the middle) joining the levels. The models are written as G3DJ and turned
into binary g3db by libGDX's own UBJsonWriter (needs the gdx jar in ~/.m2 and a JDK).

Store codes per level are those of the content server stand-in's stores (stubs/data/mall.json;
plan level = database level + 1):
  0: -1.03    1: 0.12, 0.30, 0.02    2: 1.05, 1.20    3: 2.01, 2.14, 2.40 (and car park P2)
  4: car park P3, no stores
"""
import json, os, struct, subprocess, tempfile, zlib

OUT = 'src/main/assets'
GDX_JAR = os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.9.13/gdx-1.9.13.jar')
LEVELS = 5

# store slots: (x0, x1, z0, z1, door x, door z); north of the corridor z < 0, south z > 0
SLOTS = {
    'A': (-55, -35, -40, -8, -45, -8),
    'B': (5, 25, -40, -8, 15, -8),
    'C': (35, 55, -40, -8, 45, -8),
    'E': (35, 55, 8, 40, 45, 8),
}
STORES = {
    0: [('-1.03', 'A')],
    1: [('0.12', 'A'), ('0.30', 'B'), ('0.02', 'E')],
    2: [('1.05', 'A'), ('1.20', 'C')],
    3: [('2.01', 'A'), ('2.14', 'B'), ('2.40', 'C')],
    4: [],
}
STAIRS, ELEVATOR, ESCALATOR = (-75, 0), (75, 0), (0, 20)
CORRIDOR = [-60, -30, 0, 30, 60]
ESCALATOR_LEVELS = (0, 1, 2, 3)
STORE_HEIGHT = 2.0
LABEL_TOP = 0.5056  # height of the label quad in PlanGdx's text model


def sprites(level):
    s = [('stairs', STAIRS), ('elevator', ELEVATOR)]
    if level in ESCALATOR_LEVELS:
        s.append(('escalator', ESCALATOR))
    if level <= 3:
        s.append(('toilet', (-15, 20)))
    if level == 0:
        s.append(('parcel_machine', (-30, 20)))
    if level == 1:
        s += [('entrance', (-20, -45)), ('atm', (25, 12)), ('information_office', (-25, 12)),
              ('exchange_office', (62, 20))]
    if level == 2:
        s.append(('pharmacy', (15, 20)))
    if level >= 3:
        s += [('parking', (-30, 20)), ('parking_meter', (30, -20))]
    return s


class Mesh:
    """One mesh of a model (position + normal); each part is a run of its triangles."""

    def __init__(self):
        self.vertices, self.parts = [], []

    def _add(self, part_id, quads):
        indices = []
        for corners, normal in quads:
            base = len(self.vertices) // 6
            for c in corners:
                self.vertices += list(c) + list(normal)
            indices += [base, base + 1, base + 2, base + 2, base + 3, base]
        self.parts.append({'id': part_id, 'type': 'TRIANGLES', 'indices': indices})
        return part_id

    def quad(self, part_id, x0, x1, z0, z1, y):
        return self._add(part_id, [([(x0, y, z1), (x1, y, z1), (x1, y, z0), (x0, y, z0)], (0, 1, 0))])

    def box(self, part_id, x0, x1, y0, y1, z0, z1):
        return self._add(part_id, [
            ([(x0, y1, z1), (x1, y1, z1), (x1, y1, z0), (x0, y1, z0)], (0, 1, 0)),
            ([(x0, y0, z1), (x1, y0, z1), (x1, y1, z1), (x0, y1, z1)], (0, 0, 1)),
            ([(x1, y0, z0), (x0, y0, z0), (x0, y1, z0), (x1, y1, z0)], (0, 0, -1)),
            ([(x1, y0, z1), (x1, y0, z0), (x1, y1, z0), (x1, y1, z1)], (1, 0, 0)),
            ([(x0, y0, z0), (x0, y0, z1), (x0, y1, z1), (x0, y1, z0)], (-1, 0, 0)),
            ([(x0, y0, z0), (x1, y0, z0), (x1, y0, z1), (x0, y0, z1)], (0, -1, 0)),
        ])

    def json(self):
        return {'attributes': ['POSITION', 'NORMAL'], 'vertices': self.vertices, 'parts': self.parts}


def material(mid, rgb):
    return {'id': mid, 'ambient': list(rgb), 'diffuse': list(rgb), 'opacity': 1.0}


def node(nid, parts=(), translation=(0, 0, 0), scale=(1, 1, 1), children=()):
    n = {'id': nid, 'translation': list(translation), 'rotation': [0, 0, 0, 1], 'scale': list(scale)}
    if parts:
        n['parts'] = [{'meshpartid': p, 'materialid': m} for p, m in parts]
    if children:
        n['children'] = list(children)
    return n


def model(mesh, materials, nodes):
    return {'version': [0, 1], 'id': '', 'meshes': [mesh.json()], 'materials': materials,
            'nodes': nodes, 'animations': []}


def level_model(level):
    mesh = Mesh()
    nodes = [node('floor', [(mesh.quad('floor_part', -85, 85, -47, 52, 0), 'floor_material')])]
    for code, slot in STORES[level]:
        x0, x1, z0, z1, dx, dz = SLOTS[slot]
        part = mesh.box('shop_%s_part' % code, x0, x1, 0, STORE_HEIGHT, z0, z1)
        # the label quad spans +-0.484 around its node: scale it to 80% of the store's top
        label = node('place_for_label_%s' % code,
                     translation=((x0 + x1) / 2, STORE_HEIGHT - LABEL_TOP + 0.01, (z0 + z1) / 2),
                     scale=((x1 - x0) * 0.8 / 0.968, 1, (z1 - z0) * 0.8 / 0.968))
        door = node('door_%s' % code, translation=(dx, 0, dz))
        nodes.append(node('shop_%s' % code, [(part, 'shop_material')], children=[label, door]))
    for n, (name, (x, z)) in enumerate(sprites(level)):
        nodes.append(node('sprite_%s%d%d' % (name, level, n), translation=(x, 0, z)))
    materials = [material('floor_material', (0.85, 0.85, 0.82)), material('shop_material', (0.65, 0.55, 0.33))]
    return model(mesh, materials, nodes)


def single_model(node_id, boxes, rgb):
    mesh = Mesh()
    parts = [(mesh.box('%s_part%d' % (node_id, i), *b), node_id + '_material') for i, b in enumerate(boxes)]
    return model(mesh, [material(node_id + '_material', rgb)], [node(node_id, parts)])


def nav_model():
    def wp(wid, level, x, z):
        return {'mId': '%s_%d' % (wid, level), 'mWaypointPosition': {'x': x, 'y': 0.0, 'z': z, 'mLevelIndex': level}}

    def edge(a, b):
        return {'mStart': a, 'mEnd': b, 'shopCodesList': [], 'angle': 0.0}

    edges = []
    for level in range(LEVELS):
        corridor = [wp('corridor%d' % i, level, x, 0.0) for i, x in enumerate(CORRIDOR)]
        edges += [edge(corridor[i], corridor[i + 1]) for i in range(len(corridor) - 1)]
        edges.append(edge(wp('stairs', level, *STAIRS), corridor[0]))
        edges.append(edge(corridor[-1], wp('elevator', level, *ELEVATOR)))
        if level in ESCALATOR_LEVELS:
            edges.append(edge(corridor[2], wp('escalator', level, *ESCALATOR)))
    for level in range(LEVELS - 1):
        edges.append(edge(wp('stairs', level, *STAIRS), wp('stairs', level + 1, *STAIRS)))
        edges.append(edge(wp('elevator', level, *ELEVATOR), wp('elevator', level + 1, *ELEVATOR)))
        if level + 1 in ESCALATOR_LEVELS:
            edges.append(edge(wp('escalator', level, *ESCALATOR), wp('escalator', level + 1, *ESCALATOR)))
    return {'mEdges': edges}


# QR codes of the car park (type 0, levels 3 = P2 and 4 = P3) and one exit (type 1); the scanned
# text's last three digits are the code. x and y are the plan position, z the height.
QR_CODES = [
    {'level': 3, 'type': 0, 'code': 1, 'x': -30.0, 'y': 10.0, 'z': 0.0, 'sector': 'A'},
    {'level': 3, 'type': 0, 'code': 2, 'x': 30.0, 'y': 10.0, 'z': 0.0, 'sector': 'B'},
    {'level': 4, 'type': 0, 'code': 3, 'x': -30.0, 'y': 10.0, 'z': 0.0, 'sector': 'C'},
    {'level': 4, 'type': 0, 'code': 4, 'x': 30.0, 'y': -10.0, 'z': 0.0, 'sector': 'G'},
    {'level': 1, 'type': 1, 'code': 100, 'x': -20.0, 'y': -40.0, 'z': 0.0, 'sector': 'E'},
]

CONVERTER = r'''
import com.badlogic.gdx.utils.*;
import java.io.*;
public class G3djToG3db {
    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i += 2) {
            JsonValue json = new JsonReader().parse(new FileInputStream(args[i]));
            try (UBJsonWriter out = new UBJsonWriter(new FileOutputStream(args[i + 1]))) { out.value(json); }
        }
    }
}
'''

SPRITE_COLOURS = {
    'stairs': '8D6E63', 'elevator': '5C6BC0', 'escalator': 'AB47BC', 'toilet': '26A69A', 'entrance': '66BB6A',
    'atm': 'FFA726', 'information_office': '29B6F6', 'parking': '1E88E5', 'parking_meter': '546E7A',
    'parcel_machine': 'FFCA28', 'exchange_office': '9CCC65', 'pharmacy': 'EF5350',
}


def png(path, width, height, rgb, shape='square'):
    """One plain solid shape: the whole image, or a circle on a transparent ground (RGBA PNG)."""
    def pixel(x, y):
        inside = shape != 'circle' or (x + 0.5 - width / 2) ** 2 + (y + 0.5 - height / 2) ** 2 <= (width / 2) ** 2
        return bytes(rgb) + (b'\xff' if inside else b'\x00')

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    rows = b''.join(b'\x00' + b''.join(pixel(x, y) for x in range(width)) for y in range(height))
    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
                  + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def main():
    os.makedirs(OUT, exist_ok=True)
    models = {'pietro%d' % level: level_model(level) for level in range(LEVELS)}
    models['user'] = single_model('user', [(-0.4, 0.4, 0, 1.8, -0.4, 0.4)], (0.1, 0.5, 0.9))
    models['car'] = single_model('car', [(-1, 1, 0, 1.4, -2, 2)], (0.85, 0.2, 0.2))
    models['flag_green'] = single_model('stick', [(-0.1, 0.1, 0, 4, -0.1, 0.1), (0.1, 1.6, 2.8, 4, -0.05, 0.05)], (0.2, 0.7, 0.2))
    models['flag_red'] = single_model('stick', [(-0.1, 0.1, 0, 4, -0.1, 0.1), (0.1, 1.6, 2.8, 4, -0.05, 0.05)], (0.8, 0.15, 0.15))
    with tempfile.TemporaryDirectory() as tmp:
        args = []
        for name, m in models.items():
            src = os.path.join(tmp, name + '.g3dj')
            json.dump(m, open(src, 'w'))
            args += [src, os.path.join(OUT, name + '.g3db')]
        java = os.path.join(tmp, 'G3djToG3db.java')
        open(java, 'w').write(CONVERTER)
        subprocess.check_call(['java', '-cp', GDX_JAR, java] + args)
    json.dump(nav_model(), open(os.path.join(OUT, 'nav_model.json'), 'w'), indent=1)
    json.dump(QR_CODES, open(os.path.join(OUT, 'qr_codes.json'), 'w'), indent=1)
    png(os.path.join(OUT, 'no_photo.png'), 64, 64, (0xBD, 0xBD, 0xBD))
    png(os.path.join(OUT, 'inne.png'), 64, 64, (0x78, 0x90, 0x9C), 'circle')
    for name, colour in SPRITE_COLOURS.items():
        png(os.path.join(OUT, name + '.png'), 64, 64, tuple(int(colour[i:i + 2], 16) for i in (0, 2, 4)), 'circle')


if __name__ == '__main__':
    main()
