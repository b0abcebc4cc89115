#!/usr/bin/env python3
"""Stand-in for the app's sync backend, which can't be had here (Python 3 standard library only).

POST /sync with "Authorization: Bearer <key>" and {"since": n, "changes": [record, ...]}, where a
record is {"tbl", "id", "data", "updatedAt", "deleted"}. Records are kept in memory per key; the
newer updatedAt wins (a tie takes the incoming one). Every stored write takes the next value of a
counter, and the answer {"cursor": counter, "changes": [...]} holds each record of that key written
after `since` plus the stored version of every record just sent. No key gives 401.

Usage: python3 stubs/sync_server.py [port]   (default 8787, on 127.0.0.1; the app's sync_url)
"""
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

store = {}  # key -> {(tbl, id): (seq, record)}
counter = 0
lock = threading.Lock()


def sync(key, since, changes):
    global counter
    with lock:
        records = store.setdefault(key, {})
        for rec in changes:
            ref = (rec["tbl"], rec["id"])
            old = records.get(ref)
            if old is None or rec.get("updatedAt", 0) >= old[1].get("updatedAt", 0):
                counter += 1
                records[ref] = (counter, rec)
        sent = {(rec["tbl"], rec["id"]) for rec in changes}
        out = [rec for ref, (seq, rec) in records.items() if seq > since or ref in sent]
        return {"cursor": counter, "changes": out}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        auth = self.headers.get("Authorization", "")
        key = auth[len("Bearer "):].strip() if auth.startswith("Bearer ") else ""
        if self.path != "/sync":
            return self.answer(404, {"error": "not found"})
        if not key:
            return self.answer(401, {"error": "no key"})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
            result = sync(key, int(body.get("since", 0)), body.get("changes", []))
        except (ValueError, KeyError, TypeError, AttributeError) as e:
            return self.answer(400, {"error": str(e)})
        self.answer(200, result)

    def answer(self, code, obj):
        data = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8787
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"sync stand-in on 127.0.0.1:{port}", flush=True)
    server.serve_forever()
