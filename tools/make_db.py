#!/usr/bin/env python3
"""Writes src/main/assets/database/oblanex.db, the database Room copies on first start (createFromAsset).

Schema: the CREATE TABLE statements of AppDatabase_Impl.java. Read-only data:
- percentiles: LMS by day of age from the WHO Child Growth Standards (anthro tables: weianthro, lenanthro,
  hcanthro; columns sex age l m s), stored under the app's Gender and PercentileType codes;
- zscores: z (two decimals, -5 to 5) -> percentile (standard normal distribution, in %).
Usage: tools/make_db.py [WHO table dir]   (default /work/shared/data/who-growth-standards)
"""
import math, os, re, sqlite3, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WHO = sys.argv[1] if len(sys.argv) > 1 else "/work/shared/data/who-growth-standards"
OUT = os.path.join(BASE, "src", "main", "assets", "database", "oblanex.db")
IMPL = os.path.join(BASE, "src", "main", "java", "app", "oblanex", "tracker", "database", "AppDatabase_Impl.java")

GENDER = {"1": 1, "2": 2}  # WHO sex (1 male, 2 female) -> types.Gender code (BOY, GIRL)
TYPES = {"weianthro.txt": 1, "lenanthro.txt": 2, "hcanthro.txt": 3}  # PercentileType WEIGHT_AGE, HEIGHT_AGE, HEAD_AGE

def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    for sql in re.findall(r'"(CREATE TABLE IF NOT EXISTS [^"]*)"', open(IMPL).read()):
        db.execute(sql)
    for name, code in TYPES.items():
        with open(os.path.join(WHO, name)) as f:
            header = f.readline().split()
            rows = [dict(zip(header, line.split())) for line in f if line.strip()]
        db.executemany("INSERT INTO percentiles (age, gender, type, L, M, S) VALUES (?, ?, ?, ?, ?, ?)",
                       [(float(r["age"]), GENDER[r["sex"]], code, float(r["l"]), float(r["m"]), float(r["s"]))
                        for r in rows])
    db.executemany("INSERT INTO zscores (z_score, percentile) VALUES (?, ?)",
                   [(z / 100.0, round(50.0 * (1.0 + math.erf(z / 100.0 / math.sqrt(2.0))), 4))
                    for z in range(-500, 501)])
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()

if __name__ == "__main__":
    main()
