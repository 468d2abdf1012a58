#!/usr/bin/env python3
"""Writes src/main/assets/book.jpg: a gzip stream of a SQLite file holding the sample book.

The tables are the ones DatabaseHelper creates; sections are in book order by _id
(section_level 1 = chapter, 2 = subsection) and each segment belongs to a subsection.
Run from the project folder: python3 tools/make_book.py
"""
import gzip, os, sqlite3, tempfile

BOOK = [
    ("مقدمه", [
        ("درباره کتاب", ["این کتاب نمونه برای آزمودن برنامه خواننده نوشته شده است.",
                         "هر فصل چند بخش دارد و هر بخش چند بند کوتاه."]),
        ("روش خواندن", ["برای رفتن به صفحه بعد انگشت را به چپ بکشید.",
                        "با نوار پایین صفحه می توانید به هر بخش بروید."]),
    ]),
    ("فصل اول: آب", [
        ("آب و زندگی", ["آب سرچشمه زندگی است.",
                        "گیاهان و جانوران بی آب زنده نمی مانند."]),
        ("باران", ["باران از ابرها می بارد و زمین را سیراب می کند.",
                   "بوی خاک پس از باران دلپذیر است."]),
        ("رودخانه", ["رودخانه آب کوه را به دریا می برد.",
                     "کنار رودخانه درختان سبز می رویند."]),
    ]),
    ("فصل دوم: زمین", [
        ("کوه", ["کوه بلند است و برف بر قله آن می ماند.",
                 "باران بهاری برف کوه را آب می کند."]),
        ("دشت", ["دشت پهناور است و گندم در آن می روید.",
                 "کشاورزان در دشت کار می کنند."]),
    ]),
]

SECTIONS_SQL = ("CREATE TABLE IF NOT EXISTS  [sections]  (_id\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL"
                ",title\ttext(2147483647) NOT NULL COLLATE NOCASE,section_level\tinteger NOT NULL DEFAULT 1)")
SEGMENTS_SQL = ("CREATE TABLE IF NOT EXISTS  [segments] (  _id\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL"
                ", text\ttext(2147483647) COLLATE NOCASE, parent_section_id\tinteger NOT NULL DEFAULT 0"
                ", style_id \tinteger NOT NULL DEFAULT 0,FOREIGN KEY (parent_section_id)REFERENCES [sections](_id))")


def main():
    path = os.path.join(tempfile.mkdtemp(), "book.db")
    db = sqlite3.connect(path)
    db.execute("PRAGMA user_version = 1")
    db.execute(SECTIONS_SQL)
    db.execute(SEGMENTS_SQL)
    for chapter, parts in BOOK:
        db.execute("INSERT INTO sections (title, section_level) VALUES (?, 1)", (chapter,))
        for title, texts in parts:
            parent = db.execute("INSERT INTO sections (title, section_level) VALUES (?, 2)", (title,)).lastrowid
            for i, text in enumerate(texts):
                db.execute("INSERT INTO segments (text, parent_section_id, style_id) VALUES (?, ?, ?)",
                           (text, parent, 1 if i == 0 else 0))
    db.commit()
    db.close()
    with open(path, "rb") as src, gzip.GzipFile("src/main/assets/book.jpg", "wb", mtime=0) as out:
        out.write(src.read())


if __name__ == "__main__":
    main()
