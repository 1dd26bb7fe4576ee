"""Stand-in for the app's GIF API: /gifs?size=N&sort=new|hot&page=P (by date or views), /groups?size=N&page=P
from gifs.csv as {"res":{"data":[...]}}, and /gif/NAME, on localhost:8765"""
import csv, json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
SORT_KEYS = {"new": lambda row: row["date"], "hot": lambda row: int(row["views"])}
KINDS = {"/gifs": "gif", "/groups": "group"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        gif = "http://%s/gif/" % self.headers["Host"]
        try:
            if url.path.startswith("/gif/"):
                with open(os.path.join(HERE, "gif", os.path.basename(url.path)), "rb") as f:
                    return self.answer(200, f.read())
            with open(os.path.join(HERE, "gifs.csv"), encoding="utf-8") as f:
                rows = [row for row in csv.DictReader(f) if row["kind"] == KINDS[url.path]]
            if url.path == "/gifs":
                rows.sort(key=SORT_KEYS[query["sort"]], reverse=True)
            size, page = int(query["size"]), int(query["page"])
        except (OSError, KeyError, ValueError):
            return self.answer(404, b"not found")
        data = [{"type": 0, "url": gif + r["file"] + ".gif", "cover": gif + r["file"] + ".gif", "desc": r["text"], "name": r["text"]}
                for r in rows[(page - 1) * size:page * size]]
        self.answer(200, json.dumps({"res": {"data": data}}).encode())

    def answer(self, status, body):
        self.send_response(status)
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(("localhost", 8765), Handler).serve_forever()
